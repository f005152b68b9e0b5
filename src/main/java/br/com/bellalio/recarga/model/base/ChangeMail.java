package br.com.bellalio.recarga.model.base;

/**
 * Body of an e-mail change; the NSU ties it to a recharge receipt when one is known.
 */
public class ChangeMail {
    private String email;
    private String nsu;

    public ChangeMail() {
        super();
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNsu(String nsu) {
        this.nsu = nsu;
    }
}
