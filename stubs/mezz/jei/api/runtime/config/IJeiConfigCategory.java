// Stand-in for JEI's IJeiConfigCategory: a named group of config values.
package mezz.jei.api.runtime.config;

import java.util.Collection;

public interface IJeiConfigCategory {
    String getName();

    Collection<? extends IJeiConfigValue<?>> getConfigValues();
}
