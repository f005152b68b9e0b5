/*
 * Bundles configuration parameters and credit card label rules, and offers key lookups over the
 * parameters. Each lookup scans the list in order and stops at the first key match using equals,
 * with a null key matching only parameters whose key is null.
 */
package br.com.bellalio.recarga.model.aggregation;

import br.com.bellalio.recarga.model.CreditCardLabelRule;
import br.com.bellalio.recarga.model.Parameter;
import br.com.bellalio.recarga.model.base.BaseModel;

import java.util.ArrayList;

public class ConfigurationAggregation extends BaseModel {

    /*********
     * FIELDS
     *********/

    private ArrayList<Parameter> parameters = new ArrayList<>();
    /**
     * Both lists start empty rather than null, so lookups on a fresh instance find nothing until a
     * setter replaces them.
     */
    private ArrayList<CreditCardLabelRule> creditCardLabelRules = new ArrayList<>();

    /***************
     * CONSTRUCTORS
     ***************/

    public ConfigurationAggregation() {
        super();
    }

    /***********
     * METHODS
     ***********/

    public ArrayList<Parameter> getParameters() {
        return this.parameters;
    }

    public void setParameters(ArrayList<Parameter> parameters) {
        this.parameters = parameters;
    }

    public ArrayList<CreditCardLabelRule> getCreditCardLabelRules() {
        return this.creditCardLabelRules;
    }

    public void setCreditCardLabelRules(ArrayList<CreditCardLabelRule> creditCardLabelRules) {
        this.creditCardLabelRules = creditCardLabelRules;
    }

    public boolean containsParameter(String key) {
        boolean result = false;
        for (Parameter entity : parameters) {
            if (key == null ? entity.getKey() == null : key.equals(entity.getKey())) {
                result = true;
                break;
            }
        }
        return result;
    }

    public Parameter getParameterByKey(String key) {
        Parameter result = null;
        for (Parameter entity : parameters) {
            if (key == null ? entity.getKey() == null : key.equals(entity.getKey())) {
                result = entity;
                break;
            }
        }
        return result;
    }

    /**
     * Returns defaultValue only when no parameter has the key; a found parameter's value is
     * returned even if it is null. Example: with parameters A=1 then A=2, key A gives 1.
     */
    public String getParameterValueByKey(String key, String defaultValue) {
        String result = defaultValue;
        Parameter entity = getParameterByKey(key);
        if (entity != null) {
            result = entity.getValue();
        }
        return result;
    }

    /**
     * Uses an empty string as the fallback.
     */
    public String getParameterValueByKey(String key) {
        return getParameterValueByKey(key, "");
    }
}
