/*
 * Wraps the saved numbers as one Serializable object. The list starts empty but can be replaced
 * through either the constructor or the setter.
 */
package br.com.bellalio.recarga.model;

import br.com.bellalio.recarga.model.base.BaseModel;
import java.util.ArrayList;

public class MyNumberList extends BaseModel {
    private ArrayList<MyNumber> myNumbers = new ArrayList<>();

    public MyNumberList() {
        super();
    }

    /**
     * Keeps the given list itself; passing null replaces the empty default with null.
     */
    public MyNumberList(ArrayList<MyNumber> myNumbers) {
        super();
        this.myNumbers = myNumbers;
    }

    public ArrayList<MyNumber> getMyNumbers() {
        return this.myNumbers;
    }

    public void setMyNumbers(ArrayList<MyNumber> myNumbers) {
        this.myNumbers = myNumbers;
    }
}
