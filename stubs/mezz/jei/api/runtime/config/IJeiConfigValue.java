// Stand-in for JEI's IJeiConfigValue: a named config value.
package mezz.jei.api.runtime.config;

public interface IJeiConfigValue<T> {
    String getName();

    T getValue();
}
