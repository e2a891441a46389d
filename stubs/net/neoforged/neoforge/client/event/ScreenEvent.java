// Stand-in for NeoForge's ScreenEvent: Opening (which screen opens) and Init.Post (after a screen's
// init, where other mods add their widgets).
package net.neoforged.neoforge.client.event;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class ScreenEvent extends Event {
    public static class Opening extends ScreenEvent implements ICancellableEvent {
        private Screen newScreen;

        public Opening(Screen newScreen) {
            this.newScreen = newScreen;
        }

        public Screen getNewScreen() {
            return newScreen;
        }

        public void setNewScreen(Screen newScreen) {
            this.newScreen = newScreen;
        }
    }

    public abstract static class Init extends ScreenEvent {
        private final Consumer<GuiEventListener> add;

        /**
         * Widgets go only to the given consumer; unlike NeoForge, this event holds no screen, so
         * it has no getScreen.
         */
        protected Init(Consumer<GuiEventListener> add) {
            this.add = add;
        }

        public void addListener(GuiEventListener listener) {
            add.accept(listener);
        }

        public static class Post extends Init {
            public Post(Consumer<GuiEventListener> add) {
                super(add);
            }
        }
    }
}
