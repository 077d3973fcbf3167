/*
 * providesContext hands back the constructor's Context, and provideEntityDataStore builds the
 * reactive store on its first call and returns the cached one on every later call from any module
 * instance.
 */
package us.cyvinia.ucsmobile.dagger;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import io.requery.Persistable;
import io.requery.android.sqlite.DatabaseSource;
import io.requery.reactivex.ReactiveEntityStore;
import io.requery.reactivex.ReactiveSupport;
import io.requery.sql.EntityDataStore;

import javax.inject.Singleton;

import us.cyvinia.ucsmobile.persistance.Models;

/**
 * Binds the given Context, and the one requery store of the process over the app's SQLite
 * database, whichever ContextModule asks for it first.
 */
@Module
public class ContextModule {
  /**
   * Schema version handed to DatabaseSource when opening the SQLite database.
   */
  private static final int DATABASE_VERSION = 1;
  private static ReactiveEntityStore<Persistable> sDataStore;

  private final Context mContext;

  public ContextModule(Context context) {
    mContext = context;
  }

  @Provides @Singleton public Context providesContext() {
    return mContext;
  }

  @Provides @Singleton public ReactiveEntityStore<Persistable> provideEntityDataStore() {
    // Locking on the class covers every ContextModule instance, so two threads cannot each build a
    // store.
    synchronized (ContextModule.class) {
      if (sDataStore == null) {
        // The application context keeps the static store from holding a shorter-lived Context.
        DatabaseSource source =
            new DatabaseSource(mContext.getApplicationContext(), Models.DEFAULT, DATABASE_VERSION);
        sDataStore = ReactiveSupport.toReactiveStore(
            new EntityDataStore<Persistable>(source.getConfiguration()));
      }
      return sDataStore;
    }
  }
}
