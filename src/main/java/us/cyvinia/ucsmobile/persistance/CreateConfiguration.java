/*
 * Builds one ConfigurationEntity named Config1 when called and inserts it through the reactive
 * store, returning the inserted entities as an Observable. The TreeSet orders entries by name, so
 * configurations with equal names would collapse into one entry; with a single element the
 * ordering changes nothing.
 */
package us.cyvinia.ucsmobile.persistance;

import io.reactivex.Observable;
import io.requery.Persistable;
import io.requery.reactivex.ReactiveEntityStore;

import java.util.Comparator;
import java.util.TreeSet;
import java.util.concurrent.Callable;

public class CreateConfiguration implements Callable<Observable<Iterable<Configuration>>> {

    private final ReactiveEntityStore<Persistable> mData;

    public CreateConfiguration(ReactiveEntityStore<Persistable> data) {
        mData = data;
    }

    @Override
    public Observable<Iterable<Configuration>> call() throws Exception {
        ConfigurationEntity configuration = new ConfigurationEntity();
        configuration.setName("Config1");

        TreeSet<Configuration> set = new TreeSet<>(new Comparator<Configuration>() {
            @Override
            public int compare(Configuration configuration, Configuration configuration2) {
                return configuration.getName().compareTo(configuration2.getName());
            }
        });

        set.add(configuration);

        return mData.insert(set).toObservable();
    }
}
