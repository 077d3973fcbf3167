/*
 * Implements the Configuration entity for requery and Android. Each column has a private field, a
 * static QueryAttribute describing it and a PropertyState field. Every public getter and setter
 * goes through the per-instance EntityProxy, which reaches the fields through each attribute's
 * Property accessors. The static $TYPE bundles the attributes with a factory and a proxy provider;
 * Models registers it, and PARCELER uses it to copy entities into and out of Parcels. equals,
 * hashCode and toString are delegated to the proxy, and extending BaseObservable makes the entity
 * usable with data binding.
 */
package us.cyvinia.ucsmobile.persistance;

import android.databinding.BaseObservable;
import android.os.Parcel;
import android.os.Parcelable;

import io.requery.Persistable;
import io.requery.android.EntityParceler;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.QueryAttribute;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.IntProperty;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;
import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

public class ConfigurationEntity extends BaseObservable implements Configuration, Persistable, Parcelable {

    /**
     * One proxy per instance, bound to this entity and $TYPE; it is transient so Java
     * serialization skips it.
     */
    private final transient EntityProxy<ConfigurationEntity> $proxy = new EntityProxy<>(this, $TYPE);
    private int id;
    /**
     * The primary key column: the database generates it and it is not nullable. The IntProperty
     * adds getInt and setInt so primitive access can avoid boxing; "getId" links the column to the
     * Configuration getter.
     */
    public static final QueryAttribute<ConfigurationEntity, Integer> ID = new AttributeBuilder<ConfigurationEntity, Integer>("id", int.class)
            .setProperty(new IntProperty<ConfigurationEntity>() {
                @Override
                public Integer get(ConfigurationEntity object) {
                    // These accessors touch the field directly because the proxy itself calls
                    // them; going through getId here would call back into the proxy.
                    return object.id;
                }

                @Override
                public void set(ConfigurationEntity object, Integer value) {
                    object.id = value;
                }

                @Override
                public int getInt(ConfigurationEntity object) {
                    return object.id;
                }

                @Override
                public void setInt(ConfigurationEntity object, int value) {
                    object.id = value;
                }
            })
            .setPropertyName("getId")
            .setPropertyState(new Property<ConfigurationEntity, PropertyState>() {
                // Gives the proxy the slot where it keeps this column's state, such as whether the
                // value is loaded or modified.
                @Override
                public PropertyState get(ConfigurationEntity object) {
                    return object.$id_state;
                }

                @Override
                public void set(ConfigurationEntity object, PropertyState value) {
                    object.$id_state = value;
                }
            })
            .setKey(true)
            .setGenerated(true)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .build();
    private String name;
    /**
     * A plain nullable, non-unique text column that is loaded eagerly; unlike ID it is not a key
     * and is not generated.
     */
    public static final QueryAttribute<ConfigurationEntity, String> NAME = new AttributeBuilder<ConfigurationEntity, String>("name", String.class)
            .setProperty(new Property<ConfigurationEntity, String>() {
                @Override
                public String get(ConfigurationEntity object) {
                    return object.name;
                }

                @Override
                public void set(ConfigurationEntity object, String value) {
                    object.name = value;
                }
            })
            .setPropertyName("getName")
            .setPropertyState(new Property<ConfigurationEntity, PropertyState>() {
                @Override
                public PropertyState get(ConfigurationEntity object) {
                    return object.$name_state;
                }

                @Override
                public void set(ConfigurationEntity object, PropertyState value) {
                    object.$name_state = value;
                }
            })
            .setGenerated(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .build();

    private String deviceName;
    /**
     * Same settings as NAME, stored in the deviceName field and $deviceName_state.
     */
    public static final QueryAttribute<ConfigurationEntity, String> DEVICE_NAME = new AttributeBuilder<ConfigurationEntity, String>("deviceName", String.class)
            .setProperty(new Property<ConfigurationEntity, String>() {
                @Override
                public String get(ConfigurationEntity object) {
                    return object.deviceName;
                }

                @Override
                public void set(ConfigurationEntity object, String value) {
                    object.deviceName = value;
                }
            })
            .setPropertyName("getDeviceName")
            .setPropertyState(new Property<ConfigurationEntity, PropertyState>() {
                @Override
                public PropertyState get(ConfigurationEntity object) {
                    return object.$deviceName_state;
                }

                @Override
                public void set(ConfigurationEntity object, PropertyState value) {
                    object.$deviceName_state = value;
                }
            })
            .setGenerated(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .build();

    private String configurationJson;
    /**
     * Same settings as NAME; the JSON is held as an opaque string and nothing here parses it.
     */
    public static final QueryAttribute<ConfigurationEntity, String> CONFIGURATION_JSON = new AttributeBuilder<ConfigurationEntity, String>("configurationJson", String.class)
            .setProperty(new Property<ConfigurationEntity, String>() {
                @Override
                public String get(ConfigurationEntity object) {
                    return object.configurationJson;
                }

                @Override
                public void set(ConfigurationEntity object, String value) {
                    object.configurationJson = value;
                }
            })
            .setPropertyName("getConfigurationJson")
            .setPropertyState(new Property<ConfigurationEntity, PropertyState>() {
                @Override
                public PropertyState get(ConfigurationEntity object) {
                    return object.$configurationJson_state;
                }

                @Override
                public void set(ConfigurationEntity object, PropertyState value) {
                    object.$configurationJson_state = value;
                }
            })
            .setGenerated(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .build();

    private String lastUpdateDate;
    /**
     * Same settings as NAME; the date is kept as a string, so nothing here checks its format.
     */
    public static final QueryAttribute<ConfigurationEntity, String> LAST_UPDATE_DATE = new AttributeBuilder<ConfigurationEntity, String>("lastUpdateDate", String.class)
            .setProperty(new Property<ConfigurationEntity, String>() {
                @Override
                public String get(ConfigurationEntity object) {
                    return object.lastUpdateDate;
                }

                @Override
                public void set(ConfigurationEntity object, String value) {
                    object.lastUpdateDate = value;
                }
            })
            .setPropertyName("getLastUpdateDate")
            .setPropertyState(new Property<ConfigurationEntity, PropertyState>() {
                @Override
                public PropertyState get(ConfigurationEntity object) {
                    return object.$lastUpdateDate_state;
                }

                @Override
                public void set(ConfigurationEntity object, PropertyState value) {
                    object.$lastUpdateDate_state = value;
                }
            })
            .setGenerated(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .build();

    /**
     * There is no setId; the id is written only through ID's property, for example when the store
     * fills in the generated key.
     */
    @Override
    public int getId() {
        // The proxy returns an Integer, which is unboxed to the int the interface requires.
        return $proxy.get(ID);
    }

    @Override
    public String getName() {
        return $proxy.get(NAME);
    }

    public void setName(String name) {
        // Setting through the proxy rather than the field lets the proxy record the change in
        // $name_state.
        $proxy.set(NAME, name);
    }

    @Override
    public String getDeviceName() {
        return $proxy.get(DEVICE_NAME);
    }

    public void setDeviceName(String deviceName) {
        $proxy.set(DEVICE_NAME, deviceName);
    }

    @Override
    public String getConfigurationJson() {
        return $proxy.get(CONFIGURATION_JSON);
    }

    public void setConfigurationJson(String configurationJson) {
        $proxy.set(CONFIGURATION_JSON, configurationJson);
    }

    @Override
    public String getLastUpdateDate() {
        return $proxy.get(LAST_UPDATE_DATE);
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        $proxy.set(LAST_UPDATE_DATE, lastUpdateDate);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is delegated to the proxies rather than using object identity, and hashCode
        // below uses the same proxy so the two stay consistent.
        return obj instanceof ConfigurationEntity && ((ConfigurationEntity) obj).$proxy.equals(this.$proxy);
    }

    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    @Override
    public String toString() {
        return $proxy.toString();
    }

    /**
     * One state slot per column, each reached only through its attribute's setPropertyState
     * accessor.
     */
    private PropertyState $id_state;
    private PropertyState $name_state;
    private PropertyState $deviceName_state;
    private PropertyState $configurationJson_state;
    private PropertyState $lastUpdateDate_state;

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the columns described by $TYPE; CREATOR reads them back through the same
        // PARCELER, so both sides use one attribute set.
        PARCELER.writeToParcel(this, dest);
    }

    /**
     * Must stay below the attribute constants: static fields initialize in text order, so
     * addAttribute would otherwise receive null. The factory builds empty instances when rows are
     * loaded, and the proxy provider returns each instance's own $proxy.
     */
    public static final Type<ConfigurationEntity> $TYPE =
            new TypeBuilder<>(ConfigurationEntity.class, "Configuration")
                    .setBaseType(Configuration.class)
                    .setCacheable(true)
                    .setImmutable(false)
                    .setReadOnly(false)
                    .setStateless(false)
                    .setView(false)
                    .setFactory(new Supplier<ConfigurationEntity>() {
                        @Override
                        public ConfigurationEntity get() {
                            return new ConfigurationEntity();
                        }
                    })
                    .setProxyProvider(new Function<ConfigurationEntity, EntityProxy<ConfigurationEntity>>() {
                        @Override
                        public EntityProxy<ConfigurationEntity> apply(ConfigurationEntity entity) {
                            return entity.$proxy;
                        }
                    })
                    .addAttribute(CONFIGURATION_JSON)
                    .addAttribute(DEVICE_NAME)
                    .addAttribute(ID)
                    .addAttribute(LAST_UPDATE_DATE)
                    .addAttribute(NAME)
                    .build();

    /**
     * Declared after $TYPE for the same initialization-order reason.
     */
    private static final EntityParceler<ConfigurationEntity> PARCELER = new EntityParceler<ConfigurationEntity>($TYPE);

    /**
     * Android's required static creator; each read goes through PARCELER, matching writeToParcel.
     */
    public static final Parcelable.Creator<ConfigurationEntity> CREATOR = new Parcelable.Creator<ConfigurationEntity>() {
        @Override
        public ConfigurationEntity createFromParcel(Parcel in) {
            return PARCELER.readFromParcel(in);
        }

        @Override
        public ConfigurationEntity[] newArray(int size) {
            // Returns an array of nulls; Android fills it.
            return new ConfigurationEntity[size];
        }
    };

}
