// Stand-in for JEI's IJeiConfigFile: one config file's categories.
package mezz.jei.api.runtime.config;

import java.util.List;

public interface IJeiConfigFile {
    List<? extends IJeiConfigCategory> getCategories();
}
