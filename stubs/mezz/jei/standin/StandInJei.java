// Stand-in for JEI itself: builds each @JeiPlugin class, registers its GUI handlers, hands it a
// runtime (a filter text, an ingredientList/maxColumns config value and a displayed list) and asks
// the handler registered for the open screen's class for the areas to keep clear.
package mezz.jei.standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.annotation.Nullable;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.runtime.IIngredientFilter;
import mezz.jei.api.runtime.IIngredientListOverlay;
import mezz.jei.api.runtime.IJeiRuntime;
import mezz.jei.api.runtime.config.IJeiConfigCategory;
import mezz.jei.api.runtime.config.IJeiConfigFile;
import mezz.jei.api.runtime.config.IJeiConfigManager;
import mezz.jei.api.runtime.config.IJeiConfigValue;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.Rect2i;

public final class StandInJei implements IJeiRuntime, IIngredientFilter, IIngredientListOverlay, IJeiConfigManager {
    private final List<IModPlugin> plugins = new ArrayList<>();
    private final Map<Class<?>, Function<Object, List<Rect2i>>> handlers = new java.util.LinkedHashMap<>();
    @Nullable
    private final Integer maxColumns;
    private String filterText = "";

    /** maxColumns is JEI's ingredientList/maxColumns value; null leaves it out of the config. */
    public StandInJei(@Nullable Integer maxColumns) {
        this.maxColumns = maxColumns;
    }

    /** Builds the plugins, registers their handlers and hands them the runtime. */
    public void start(List<Class<?>> pluginClasses) throws ReflectiveOperationException {
        for (Class<?> pluginClass : pluginClasses) {
            plugins.add((IModPlugin) pluginClass.getDeclaredConstructor().newInstance());
        }
        IGuiHandlerRegistration registration = new IGuiHandlerRegistration() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends AbstractContainerScreen<?>> void addGuiContainerHandler(Class<? extends T> guiClass, IGuiContainerHandler<T> guiHandler) {
                handlers.put(guiClass, screen -> guiHandler.getGuiExtraAreas((T) screen));
            }
        };
        plugins.forEach(plugin -> plugin.registerGuiHandlers(registration));
        plugins.forEach(plugin -> plugin.onRuntimeAvailable(this));
    }

    public void stop() {
        plugins.forEach(IModPlugin::onRuntimeUnavailable);
    }

    /** The areas that the handlers for the screen's class ask JEI to keep clear. */
    public List<Rect2i> extraAreas(@Nullable Screen screen) {
        List<Rect2i> areas = new ArrayList<>();
        handlers.forEach((type, handler) -> {
            if (type.isInstance(screen)) {
                areas.addAll(handler.apply(screen));
            }
        });
        return areas;
    }

    /** Typing into JEI's own search field. */
    public void type(String text) {
        filterText += text;
    }

    @Override
    public IIngredientFilter getIngredientFilter() {
        return this;
    }

    @Override
    public IIngredientListOverlay getIngredientListOverlay() {
        return this;
    }

    @Override
    public IJeiConfigManager getConfigManager() {
        return this;
    }

    @Override
    public String getFilterText() {
        return filterText;
    }

    @Override
    public void setFilterText(String filterText) {
        this.filterText = filterText;
    }

    @Override
    public boolean isListDisplayed() {
        return true;
    }

    @Override
    public Collection<IJeiConfigFile> getConfigFiles() {
        List<IJeiConfigValue<?>> values = new ArrayList<>();
        if (maxColumns != null) {
            values.add(new Value<>("maxColumns", maxColumns));
        }
        IJeiConfigCategory ingredientList = new IJeiConfigCategory() {
            @Override
            public String getName() {
                return "ingredientList";
            }

            @Override
            public Collection<? extends IJeiConfigValue<?>> getConfigValues() {
                return values;
            }
        };
        IJeiConfigFile file = () -> List.of(ingredientList);
        return List.of(file);
    }

    private record Value<T>(String getName, T getValue) implements IJeiConfigValue<T> {
    }
}
