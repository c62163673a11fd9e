// Stand-in for DBFlow's BaseModel (com.raizlabs.android.dbflow, not served): a model that saves,
// updates, inserts and deletes itself through its registered adapter.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

public class BaseModel {

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> getModelAdapter() {
        return (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
    }

    public boolean save() {
        return getModelAdapter().save(this);
    }

    public boolean update() {
        return getModelAdapter().update(this);
    }

    public long insert() {
        return getModelAdapter().insert(this);
    }

    public boolean delete() {
        return getModelAdapter().delete(this);
    }

    public boolean exists() {
        return getModelAdapter().exists(this);
    }
}
