package us.cyvinia.ucsmobile.persistance;

import android.databinding.Observable;
import android.os.Parcelable;

import io.requery.Entity;
import io.requery.Generated;
import io.requery.Key;
import io.requery.Persistable;

@Entity
public interface Configuration extends Observable, Parcelable, Persistable {
    @Key
    @Generated
    int getId();

    String getName();

    String getDeviceName();

    String getConfigurationJson();

    String getLastUpdateDate();
}
