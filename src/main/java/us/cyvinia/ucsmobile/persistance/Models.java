/*
 * Holds the requery entity model named default, with ConfigurationEntity.$TYPE as its only type;
 * the private constructor prevents instantiation.
 */
package us.cyvinia.ucsmobile.persistance;

import io.requery.meta.EntityModel;
import io.requery.meta.EntityModelBuilder;

public class Models {
    /**
     * Default model containing all table / type descriptors
     */
    public static final EntityModel DEFAULT = new EntityModelBuilder("default")
            .addType(ConfigurationEntity.$TYPE)
            .build();

    private Models() {
    }
}
