package com.lorletia.creativewell.compat;

import com.lorletia.creativewell.CreativeWellMod;
import com.lorletia.creativewell.client.CreativeGridScreen;

import java.util.List;

import javax.annotation.Nullable;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.client.renderer.Rect2i;
import net.minecraft.resources.ResourceLocation;

/**
 * JEI integration, discovered by JEI through the {@code @JeiPlugin} annotation.
 */
@JeiPlugin
public final class CreativeWellJeiPlugin implements IModPlugin {

    // The live JEI runtime; null whenever JEI is absent or between runtimes.
    @Nullable
    private static IJeiRuntime runtime;

    @Override
    public ResourceLocation getPluginUid() {
        return ResourceLocation.fromNamespaceAndPath("creativewell", "creativewell");
    }

    @Override
    public void registerGuiHandlers(IGuiHandlerRegistration registration) {
        // JEI asks for these rectangles while a CreativeGridScreen is open and keeps its overlay
        // out of them.
        registration.addGuiContainerHandler(CreativeGridScreen.class, new IGuiContainerHandler<>() {
            @Override
            public List<Rect2i> getGuiExtraAreas(CreativeGridScreen screen) {
                // Areas of the screen that JEI must keep clear of.
                return screen.jeiExclusionAreas();
            }
        });
    }

    @Override
    public void onRuntimeAvailable(IJeiRuntime jeiRuntime) {
        // Kept static so code outside the plugin can reach the runtime through runtime().
        runtime = jeiRuntime;
        CreativeWellMod.LOGGER.info("[creativewell] JEI runtime is available");
    }

    @Override
    public void onRuntimeUnavailable() {
        // Cleared so no caller keeps using a runtime JEI has shut down.
        runtime = null;
        CreativeWellMod.LOGGER.info("[creativewell] JEI runtime went away");
    }

    /**
     * The live JEI runtime, or null when JEI is absent.
     */
    @Nullable
    public static IJeiRuntime runtime() {
        // Callers must null-check on every use, because the value changes whenever JEI starts or
        // stops its runtime.
        return runtime;
    }
}
