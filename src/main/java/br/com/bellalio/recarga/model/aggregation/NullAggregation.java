package br.com.bellalio.recarga.model.aggregation;

import br.com.bellalio.recarga.model.base.BaseModel;

/**
 * An answer whose body is not read.
 */
public class NullAggregation extends BaseModel {

    public NullAggregation() {
        super();
    }
}
