// Stand-in for JEI's IJeiConfigManager: JEI's config files.
package mezz.jei.api.runtime.config;

import java.util.Collection;

public interface IJeiConfigManager {
    Collection<IJeiConfigFile> getConfigFiles();
}
