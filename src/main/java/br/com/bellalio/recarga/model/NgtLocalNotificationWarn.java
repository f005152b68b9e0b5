package br.com.bellalio.recarga.model;

/**
 * Body of the callback that reports a local notification created on the device.
 */
public class NgtLocalNotificationWarn {
    private String campaignId;
    private String message;

    public NgtLocalNotificationWarn() {
        super();
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
