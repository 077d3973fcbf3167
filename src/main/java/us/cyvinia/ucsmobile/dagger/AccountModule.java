/*
 * Dagger module binding AccountManager to a new DefaultAccountManager, scoped @Singleton for reuse
 * within the component.
 */
package us.cyvinia.ucsmobile.dagger;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import us.cyvinia.ucsmobile.model.account.AccountManager;
import us.cyvinia.ucsmobile.model.account.DefaultAccountManager;

@Module
public class AccountModule {

    @Provides @Singleton public AccountManager accountManager() {
        return new DefaultAccountManager();
    }
}
