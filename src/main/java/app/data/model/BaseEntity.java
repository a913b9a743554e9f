/*
 * Common abstract base type for the app's data models, adding nothing to BaseModel.
 */
package app.data.model;

import net.talretra.framework.rx.model.BaseModel;

public abstract class BaseEntity extends BaseModel {
}
