/*
 * A saved number with a display name and carrier, held in MyNumberList. The id and number are set
 * only by the constructor, while name and carrier can be changed later.
 */
package br.com.bellalio.recarga.model;

import br.com.bellalio.recarga.model.base.BaseModel;

public class MyNumber extends BaseModel {
    /**
     * Long rather than long, so an entry without an id holds null.
     */
    private Long id;
    private String msisdn;
    private String name;
    private String carrier;

    public MyNumber() {
        super();
    }

    /**
     * Builds a full entry in one step; any argument may be null.
     */
    public MyNumber(Long id, String msisdn, String name, String carrier) {
        super();
        this.id = id;
        this.msisdn = msisdn;
        this.name = name;
        this.carrier = carrier;
    }

    public Long getId() {
        return this.id;
    }

    public String getMsisdn() {
        return this.msisdn;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCarrier() {
        return this.carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }
}
