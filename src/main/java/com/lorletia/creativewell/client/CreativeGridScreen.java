/*
 * Shows a creative-mode item picker: a resizable grid of items from the selected tab, with a
 * search field, a tab list, a crafting area, the player's inventory and a destroy slot, all placed
 * by CreativeGridLayout with room kept free at the sides for JEI. init computes the layout,
 * positions the widgets, picks the tab and loads its items. containerTick then polls for rebuilt
 * tab contents, JEI search text and a ready search tree, and rebuilds the widgets after a settings
 * change. Items flow from the tab, or from the saved hotbars, through SearchBar.resolve into
 * menu.items. Slot clicks are routed by slot kind, and each inventory change is sent through the
 * game mode's creative add and drop calls. The selected tab and the saved queries are static, so
 * they outlive a single screen.
 */
package com.lorletia.creativewell.client;

import com.lorletia.creativewell.CreativeWellMod;
import com.lorletia.creativewell.config.CreativeGridConfig;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.client.HotbarManager;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeInventoryListener;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.inventory.Hotbar;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Unit;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class CreativeGridScreen extends AbstractContainerScreen<CreativeItemPickerMenu> {
	/**
	 * Floor in pixels for the scrollbar thumb, so a very long list cannot shrink it to a sliver.
	 */
	private static final int SCROLL_THUMB_MIN_HEIGHT = 15;
	/**
	 * A search that takes this many milliseconds or more is logged as a warning by loadItems.
	 */
	private static final long SLOW_SEARCH_MILLIS = 150L;
    private static final ResourceLocation DESTROY_ICON = ResourceLocation.fromNamespaceAndPath("creativewell", "textures/gui/destroy_x.png");

	/**
	 * Static, so the last tab is still selected when the screen is reopened; init swaps it for
	 * fallbackTab when the tab list no longer holds it.
	 */
	private static CreativeModeTab selectedTab = CreativeModeTabs.getDefaultTab();
	/**
	 * Saved query for each tab, read and written only when the search share mode is PER_TAB.
	 */
	private static final Map<CreativeModeTab, String> TAB_QUERIES = new HashMap<>();

	/**
	 * The single query shared by every tab in any share mode other than PER_TAB.
	 */
	private static String sharedQuery = "";

	private final boolean displayOperatorCreativeTab;
    private final TabListPanel tabList = new TabListPanel();
    private final RelicButton relicButton = new RelicButton();
    private final SettingsPanel settingsPanel = new SettingsPanel(this::onSettingsChanged);

	/**
	 * A layout for a 320x240 screen with the default column cap and no reserves, so that code
	 * reading the layout before init has values; init replaces it.
	 */
	private CreativeGridLayout layout = CreativeGridLayout.compute(320, 240, CreativeGridConfig.DEFAULT_MAX_COLUMNS, 0, 0, false);
	/**
	 * Current search text. It is kept equal to the search bar, the saved query and, when linked,
	 * JEI's text.
	 */
	private String query = "";
	/**
	 * Set by the settings panel callback. The widget rebuild is deferred to the next containerTick
	 * instead of running inside the callback.
	 */
	private boolean settingsDirty;
	/**
	 * True while SearchBar reports that its search tree is not ready, so containerTick runs the
	 * search again once it is.
	 */
	private boolean searchAwaitingTree;
	/**
	 * Raised around programmatic setQuery calls so that onSearchChanged neither saves the text as
	 * a query nor echoes it to JEI.
	 */
	private boolean updatingSearchText;
	@Nullable
	private String lastJeiText;
    @Nullable private SearchBar searchBar;
	@Nullable private CreativeModeTab hoveredTab;
	@Nullable private CreativeInventoryListener listener;
	/**
	 * Written by the hasClickedOutside override during a click and read by dropCarriedOutside to
	 * decide whether the carried stack is thrown.
	 */
	private boolean hasClickedOutside;
	/**
	 * Class names already logged by purgeForeignWidgets, so each foreign type is logged once per
	 * screen even though purging runs every frame.
	 */
	private final Set<String> reportedForeignWidgets = new HashSet<>();
	/**
	 * Identity sets filled at the end of init. Anything in children() or renderables that is not
	 * in them is removed in render, and comparing by identity keeps equals overrides from matching
	 * a foreign object.
	 */
	private final Set<GuiEventListener> ownWidgets = Collections.newSetFromMap(new IdentityHashMap<>());
	private final Set<Renderable> ownRenderables = Collections.newSetFromMap(new IdentityHashMap<>());

    public CreativeGridScreen(LocalPlayer player) {
		// The player's open container is pointed at the picker menu. The operator items option is
		// read once here, and tab contents are rebuilt before init needs them.
		super(new CreativeItemPickerMenu(player), player.getInventory(), Component.translatable("creativewell.screen.title"));
		player.containerMenu = this.menu;
		this.displayOperatorCreativeTab = Minecraft.getInstance().options.operatorItemsTab().get();
		this.rebuildTabContents(player);
	}

	@Override
	protected void init() {
		// Without infinite items, the player is not in creative mode, so the screen hands over to
		// the survival inventory and the rest of init is skipped.
		if (this.minecraft.gameMode == null || !this.minecraft.gameMode.hasInfiniteItems()) {
			this.minecraft.setScreen(new InventoryScreen(this.minecraft.player));
			return;
		}

		// Widths JEI wants kept free on the left and right; the layout uses them unless the config
		// says to ignore JEI.
		JeiIntegration.Reserves reserves = JeiIntegration.reserve();
		this.layout = CreativeGridLayout.compute(
			this.width,
			this.height,
			CreativeGridConfig.resolvedMaxColumns(),
			reserves.left(),
			reserves.right(),
			CreativeGridConfig.ignoresJei()
		);
		// The image size must be set before super.init, which centres leftPos and topPos from it.
		// The next lines then replace that centring with the layout's own position.
		this.imageWidth = this.layout.panelWidth();
		this.imageHeight = this.layout.panelHeight();
		super.init();
		this.leftPos = this.layout.x();
		this.topPos = this.layout.y();
		// Moves the menu's slots to match the new layout, since init runs again on every resize.
		this.menu.applyLayout(this.layout);
		CreativeWellMod.LOGGER.info(
			"[creativewell] panel {}x{} at {},{} grid {}x{} cap={} reserves={}/{}",
			this.imageWidth, this.imageHeight, this.leftPos, this.topPos,
			this.layout.columns(), this.layout.rows(),
			CreativeGridConfig.resolvedMaxColumns(), reserves.left(), reserves.right()
		);
		CreativeWellMod.LOGGER.info("[creativewell] {}", JeiIntegration.describe());

		// A new search bar is made on each init. The query is set before the responder is
		// attached, so restoring the text does not fire onSearchChanged.
		this.searchBar = new SearchBar(this.font, Component.translatable("creativewell.search.hint"));
		this.searchBar.position(this.layout, this.leftPos, this.topPos);
		this.searchBar.setQuery(this.query);
		this.searchBar.setResponder(this::onSearchChanged);
		addRenderableWidget(this.searchBar.widget());
        this.tabList.updatePosition(this.leftPos, this.topPos, this.imageHeight);
        this.relicButton.position(this.layout, this.leftPos, this.topPos);
		this.settingsPanel.position(
			this.layout,
			this.leftPos, this.topPos, this.width, this.height,
			reserves.left(), reserves.right()
		);

		// The tab list is refreshed first, so the check below sees the current set of tabs and
		// falls back when the saved tab is gone.
		this.tabList.refreshTabs();
		if (this.tabList.indexOf(selectedTab) < 0) {
			selectedTab = fallbackTab();
		}
		this.tabList.ensureVisible(selectedTab);

		// Cached search results are dropped before applyTab runs the first search.
		SearchBar.invalidateCaches();
		applyTab(selectedTab);

		// The previous listener is removed before a new one is added, so repeated init calls do
		// not stack listeners on the inventory menu.
		this.minecraft.player.inventoryMenu.removeSlotListener(this.listener);
		this.listener = new CreativeInventoryListener(this.minecraft);
		this.minecraft.player.inventoryMenu.addSlotListener(this.listener);

		// Snapshot taken after every widget of this screen has been added; purgeForeignWidgets
		// treats anything added later as foreign.
		this.ownWidgets.clear();
		this.ownWidgets.addAll(children());
		this.ownRenderables.clear();
		this.ownRenderables.addAll(renderables);
	}

	@Override
	public void removed() {
		super.removed();
		// Detaches the slot listener when the screen closes. The player check covers a close that
		// happens after the player is gone.
		if (this.minecraft.player != null && this.listener != null) {
			this.minecraft.player.inventoryMenu.removeSlotListener(this.listener);
			this.listener = null;
		}
	}
	@Override
	public void containerTick() {
		super.containerTick();
		if (this.minecraft.player == null) {
			return;
		}

		// After a settings change the whole screen is rebuilt through init, which reloads items
		// itself, so the rest of this tick is skipped.
		if (this.settingsDirty) {
			this.settingsDirty = false;
			rebuildWidgets();
			return;
		}

		this.refreshInvalidatedTabs();
		this.syncJeiSearch();

		// A search that ran before the search tree was ready is run again here, keeping the scroll
		// row.
		if (this.searchAwaitingTree && SearchBar.treeReady(this.minecraft, selectedTab, this.query)) {
			this.loadItems(false);
		}

		// Leaves for the survival inventory if the game mode stops giving infinite items while the
		// screen is open.
		if (this.minecraft.gameMode == null || !this.minecraft.gameMode.hasInfiniteItems()) {
			this.minecraft.setScreen(new InventoryScreen(this.minecraft.player));
		}
	}

	private void onSettingsChanged() {
		this.settingsDirty = true;
	}

	/**
	 * Pulls JEI's search text into this screen when the link is not OFF and JEI is loaded. It is
	 * skipped while the search bar has focus so the user's typing is not overwritten. New text
	 * that equals the current query is only recorded; any other new text becomes the query, is
	 * saved for the tab, is written to the bar under the updatingSearchText guard, and reloads the
	 * items at the same scroll row.
	 */
	private void syncJeiSearch() {
		if (CreativeGridConfig.jeiLinkMode() == CreativeGridConfig.JeiLinkMode.OFF || !JeiIntegration.isLoaded()) {
			return;
		}
		if (this.searchBar != null && this.searchBar.isFocused()) {
			return;
		}
		String jeiText = JeiIntegration.searchText();
		if (jeiText == null || jeiText.equals(this.lastJeiText)) {
			return;
		}
		this.lastJeiText = jeiText;
		if (jeiText.equals(this.query)) {
			return;
		}
		this.query = jeiText;
		rememberQuery(selectedTab, jeiText);
		if (this.searchBar != null) {
			this.updatingSearchText = true;
			this.searchBar.setQuery(jeiText);
			this.updatingSearchText = false;
		}
		loadItems(false);
	}

	private void applyTab(CreativeModeTab tab) {
		// Selecting a tab clears any drag, restores that tab's saved query (or the shared one) and
		// reloads from the top of the list.
		selectedTab = tab;
		this.clearDraggingState();
		restoreQuery(tab);
		loadItems(true);
	}

	private static void rememberQuery(CreativeModeTab tab, String value) {
		// Where the text is stored depends on the share mode at call time, so changing the mode in
		// settings changes which saved value restoreQuery reads.
		if (CreativeGridConfig.searchShareMode() == CreativeGridConfig.SearchShareMode.PER_TAB) {
			TAB_QUERIES.put(tab, value);
		} else {
			sharedQuery = value;
		}
	}

	private void restoreQuery(CreativeModeTab tab) {
		// A tab with no saved query gets an empty search. Before init has made the search bar,
		// only this.query is set.
		String remembered = CreativeGridConfig.searchShareMode() == CreativeGridConfig.SearchShareMode.PER_TAB
			? TAB_QUERIES.getOrDefault(tab, "")
			: sharedQuery;
		this.query = remembered;
		if (this.searchBar == null) {
			return;
		}
		this.updatingSearchText = true;
		this.searchBar.setQuery(remembered);
		this.updatingSearchText = false;
	}

	/**
	 * Hotbar tabs list the saved hotbars; every other tab uses its display items. The search is
	 * timed, and slow runs are logged with the stack count and query length. With resetScroll the
	 * list is replaced and scrolled to the top; otherwise refreshTabItems keeps the current row in
	 * view.
	 */
	private void loadItems(boolean resetScroll) {
		Collection<ItemStack> source = selectedTab.getType() == CreativeModeTab.Type.HOTBAR
			? this.buildHotbarPage()
			: selectedTab.getDisplayItems();

		long started = System.nanoTime();
		SearchBar.Result resolved = SearchBar.resolve(this.minecraft, selectedTab, source, this.query);
		long elapsedMillis = (System.nanoTime() - started) / 1_000_000L;
		this.searchAwaitingTree = resolved.awaitingTree();
		if (elapsedMillis >= SLOW_SEARCH_MILLIS) {
			CreativeWellMod.LOGGER.warn(
				"[creativewell] search took {} ms over {} stacks (query length {}, tree pending {})",
				elapsedMillis, source.size(), this.query.length(), this.searchAwaitingTree
			);
		}

		if (resetScroll) {
			this.menu.items.clear();
			this.menu.items.addAll(resolved.items());
			this.menu.resetScroll();
		} else {
			this.refreshTabItems(resolved.items());
		}
	}

	private void onSearchChanged(String value) {
		// The query is updated even for programmatic changes, so this.query always matches the
		// field's text; only user edits go on to be saved, sent to JEI and searched.
		this.query = value;
		if (this.updatingSearchText) {
			return;
		}
		rememberQuery(selectedTab, value);
		// In TWO_WAY mode the text is also pushed to JEI and recorded as lastJeiText, so the next
		// syncJeiSearch does not treat it as a change coming from JEI.
		if (CreativeGridConfig.jeiLinkMode() == CreativeGridConfig.JeiLinkMode.TWO_WAY && JeiIntegration.isLoaded()) {
			this.lastJeiText = value;
			JeiIntegration.setSearchText(value);
		}
		loadItems(false);
	}

	/**
	 * Builds the hotbar tab page from the nine saved hotbars, in order. A saved hotbar adds its
	 * loaded stacks. An empty one adds nine entries: empty stacks everywhere except one locked
	 * paper placeholder at the column equal to the hotbar's index. For example, an empty hotbar 2
	 * gives EMPTY, EMPTY, paper, then six EMPTY. The paper's name shows the save-hotbar key and
	 * that hotbar's key.
	 */
	private List<ItemStack> buildHotbarPage() {
		List<ItemStack> stacks = new ArrayList<>();
		HotbarManager manager = this.minecraft.getHotbarManager();
		for (int hotbarIndex = 0; hotbarIndex < 9; hotbarIndex++) {
			Hotbar hotbar = manager.get(hotbarIndex);
			if (!hotbar.isEmpty()) {
				stacks.addAll(hotbar.load(this.minecraft.level.registryAccess()));
				continue;
			}
			for (int slot = 0; slot < 9; slot++) {
				if (slot != hotbarIndex) {
					stacks.add(ItemStack.EMPTY);
					continue;
				}

				ItemStack placeholder = new ItemStack(Items.PAPER);
				// The creative slot lock component marks the paper as a placeholder rather than a
				// real item.
				placeholder.set(DataComponents.CREATIVE_SLOT_LOCK, Unit.INSTANCE);
				Component hotbarKey = this.minecraft.options.keyHotbarSlots[hotbarIndex].getTranslatedKeyMessage();
				Component saveKey = this.minecraft.options.keySaveHotbarActivator.getTranslatedKeyMessage();
				placeholder.set(
					DataComponents.ITEM_NAME,
					Component.translatable("inventory.hotbarInfo", saveKey, hotbarKey)
				);
				stacks.add(placeholder);
			}
		}
		return stacks;
	}

	/**
	 * The row index is read from the scroll fraction before the items change, because the same
	 * fraction maps to a different row once the list length changes. The grid is then scrolled
	 * back to that row.
	 */
	private void refreshTabItems(Collection<ItemStack> stacks) {
		int rowIndex = this.menu.getRowIndexForScroll(this.menu.scrollOffs());
		this.menu.items.clear();
		this.menu.items.addAll(stacks);
		this.menu.scrollTo(this.menu.getScrollForRowIndex(rowIndex));
	}

	private void rebuildTabContents(LocalPlayer player) {
		// Operator items are included only when the player may use game master blocks and the
		// operator tab option was on when the screen was built.
		CreativeModeTabs.tryRebuildTabContents(
			player.connection.enabledFeatures(),
			player.canUseGameMasterBlocks() && this.displayOperatorCreativeTab,
			player.level().registryAccess()
		);
	}

	/**
	 * Runs each tick. It returns unless tryRebuildTabContents reports a rebuild. After a rebuild,
	 * caches are dropped and the tabs refreshed; a vanished tab, or a category tab left empty,
	 * falls back to the first tab, and any other category tab reloads at the same row. Other tab
	 * types that still exist keep their current items.
	 */
	private void refreshInvalidatedTabs() {
		LocalPlayer player = this.minecraft.player;
		if (!CreativeModeTabs.tryRebuildTabContents(
			player.connection.enabledFeatures(),
			player.canUseGameMasterBlocks() && this.displayOperatorCreativeTab,
			player.level().registryAccess()
		)) {
			return;
		}

		SearchBar.invalidateCaches();
		this.tabList.refreshTabs();
		if (this.tabList.indexOf(selectedTab) < 0) {
			applyTab(fallbackTab());
		} else if (selectedTab.getType() == CreativeModeTab.Type.CATEGORY) {
			if (selectedTab.getDisplayItems().isEmpty()) {
				applyTab(fallbackTab());
			} else {
				this.loadItems(false);
			}
		}
	}

	private CreativeModeTab fallbackTab() {
		// The first tab in the list, or the game's default tab when the list has none.
		CreativeModeTab first = this.tabList.firstTab();
		return first != null ? first : CreativeModeTabs.getDefaultTab();
	}

	@Override
	public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
		// While the search field has focus, every key except Escape is consumed, even keys the
		// field ignores, so inventory and hotbar keys do not act on slots. Escape goes on to
		// super, which closes the screen.
		if (this.searchBar != null && this.searchBar.isFocused()) {
			if (this.searchBar.handleKeyPressed(keyCode, scanCode, modifiers)) {
				return true;
			}
			if (keyCode != InputConstants.KEY_ESCAPE) {
				return true;
			}
		}
		return super.keyPressed(keyCode, scanCode, modifiers);
	}

	@Override
	public boolean charTyped(char codePoint, int modifiers) {
		// Typed characters reach the search bar first; it decides whether it takes them.
		if (this.searchBar != null && this.searchBar.handleCharTyped(codePoint, modifiers)) {
			return true;
		}
		return super.charTyped(codePoint, modifiers);
	}

	@Override
	public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
		// The tab list takes the wheel first. Otherwise the grid scrolls, and false is returned
		// only when there is nothing to scroll.
		if (this.tabList.mouseScrolled(mouseX, mouseY, scrollY)) {
			return true;
		}
		if (!this.menu.canScroll()) {
			return false;
		}

		this.menu.scrollBy(scrollY);
		return true;
	}

	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		// A click anywhere off the focused search field drops its focus before any other handling,
		// even when another part of the screen then handles the click.
		if (this.searchBar != null && this.searchBar.isFocused() && !this.isOverSearchField(mouseX, mouseY)) {
			this.searchBar.unfocus();
			this.setFocused(null);
		}

		// The settings panel gets the click before the search field, tabs and buttons it may cover.
		if (this.settingsPanel.mouseClicked(mouseX, mouseY, button)) {
			return true;
		}

		// A left click on the field focuses it and forwards the click. setDragging makes later
		// drag and release events go to the focused field.
		if (button == InputConstants.MOUSE_BUTTON_LEFT && this.searchBar != null && this.isOverSearchField(mouseX, mouseY)) {
			this.setFocused(this.searchBar.widget());
			this.searchBar.widget().mouseClicked(mouseX, mouseY, button);
			this.setDragging(true);
			return true;
		}

		// Order for left clicks: the relic button, then the tab list; a tab hit selects that tab
		// and scrolls the list to show it. Anything else falls through to the container's slot
		// handling.
		if (button == InputConstants.MOUSE_BUTTON_LEFT) {
            if (this.relicButton.mouseClicked(mouseX, mouseY)) {
                return true;
            }
            CreativeModeTab tab = this.tabList.mouseClicked(mouseX, mouseY);
			if (tab != null) {
				applyTab(tab);
				this.tabList.ensureVisible(tab);
				return true;
			}
		}
		return super.mouseClicked(mouseX, mouseY, button);
	}

	private boolean isOverSearchField(double mouseX, double mouseY) {
		// Panel-relative layout values are offset by leftPos and topPos; the box is half-open, so
		// the right and bottom edges are outside it.
		int left = this.leftPos + this.layout.searchX();
		int top = this.topPos + this.layout.searchY();
		// The field height, the same value renderBg uses to draw it.
		return mouseX >= left && mouseX < left + this.layout.searchWidth()
			&& mouseY >= top && mouseY < top + CreativeGridLayout.SEARCH_BAR_HEIGHT;
	}

	@Override
	public boolean mouseReleased(double mouseX, double mouseY, int button) {
		// An active settings panel drag ends on release and consumes the event. The tab list is
		// released only for the left button, and the event still reaches super.
		if (this.settingsPanel.mouseReleased()) {
			return true;
		}
		if (button == InputConstants.MOUSE_BUTTON_LEFT) {
			this.tabList.mouseReleased();
		}
		return super.mouseReleased(mouseX, mouseY, button);
	}

	@Override
	public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
		// The settings panel, then the tab list's vertical drag, take drags before the container's
		// slot dragging.
		if (this.settingsPanel.mouseDragged(mouseX, mouseY)) {
			return true;
		}
		if (this.tabList.mouseDragged(mouseY)) {
			return true;
		}
		return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
	}

	@Override
	protected boolean hasClickedOutside(double mouseX, double mouseY, int guiLeft, int guiTop, int mouseButton) {
		// Only the panel rectangle counts as inside. For example, with guiLeft 100 and imageWidth
		// 200, x 299 is inside and x 300 is outside. The result is kept for dropCarriedOutside.
		boolean outside = mouseX < guiLeft || mouseY < guiTop || mouseX >= guiLeft + this.imageWidth || mouseY >= guiTop + this.imageHeight;
		this.hasClickedOutside = outside;
		return outside;
	}

	@Override
	protected void slotClicked(@Nullable Slot slot, int slotId, int mouseButton, ClickType type) {
		// Captured before the type is rewritten below, so a shift-click is still known to
		// handleCreativeSlotClick.
		boolean quickMove = type == ClickType.QUICK_MOVE;
		// A pickup outside every slot becomes a throw
		if (slotId == -999 && type == ClickType.PICKUP) {
			type = ClickType.THROW;
		}

		// With no slot, anything but a quick-craft drag only throws the carried stack. Quick-craft
		// steps pass on with a null slot so that their headers reach menu.clicked through slotId.
		if (slot == null && type != ClickType.QUICK_CRAFT) {
			dropCarriedOutside(mouseButton);
			return;
		}

		// The destroy slot is checked before mayPickup, so its own rules apply whatever that slot
		// would allow.
		if (slot == this.menu.destroySlot()) {
			handleDestroySlotClick(mouseButton, type);
		} else if (slot != null && !slot.mayPickup(this.minecraft.player)) {
			return;
		} else if (slot != null && this.menu.craftingArea().isResultSlot(slot.container)) {
			handleCraftingResultClick(type);
		} else {
			// Crafting input slots go through menu.clicked but their contents are not sent with
			// handleCreativeModeItemAdd below.
			boolean craftingSlot = slot != null && this.menu.craftingArea().isInputSlot(slot.container);
			// Picker grid slots hand out copies and are handled locally. All other slots are
			// clicked on the menu and then sent to the server slot by slot.
			if (slot != null && slot.container == this.menu.container()) {
				handleCreativeSlotClick(slot, mouseButton, type, quickMove);
			} else if (this.menu != null) {
				// The slot's stack before the click; the swap and throw branches below need what
				// the slot held.
				ItemStack before = slot == null ? ItemStack.EMPTY : slot.getItem();
				this.menu.clicked(slot == null ? slotId : slot.index, mouseButton, type, this.minecraft.player);
				// Header 2 is the end of a quick-craft drag. All nine hotbar slots, 36 to 44, are
				// sent because the drag may have changed any of them, and the listener sends every
				// other changed slot.
				if (type == ClickType.QUICK_CRAFT && AbstractContainerMenu.getQuickcraftHeader(mouseButton) == 2) {
					for (int index = 0; index < 9; index++) {
						int hotbarSlot = CreativeItemPickerMenu.HOTBAR_SLOT_INDEX + index;
						this.minecraft.gameMode.handleCreativeModeItemAdd(
							this.menu.getSlot(hotbarSlot).getItem(),
							hotbarSlot
						);
					}
					this.minecraft.player.inventoryMenu.broadcastChanges();
				} else if (slot != null) {
					if (!craftingSlot) {
						ItemStack after = this.menu.getSlot(slot.index).getItem();
						this.minecraft.gameMode.handleCreativeModeItemAdd(after, slot.index);
					}

					// A swap moves the slot's old stack into the hotbar or offhand slot named by
					// the key, so that slot is sent too. For example, hotbar key 3 sends before to
					// index HOTBAR_SLOT_INDEX + 3, which is 39 when the hotbar starts at 36.
					if (type == ClickType.SWAP) {
						int swappedSlot = mouseButton == Inventory.SLOT_OFFHAND ? CreativeItemPickerMenu.OFFHAND_SLOT_INDEX
							: CreativeItemPickerMenu.HOTBAR_SLOT_INDEX + mouseButton;
						this.minecraft.gameMode.handleCreativeModeItemAdd(before, swappedSlot);
					} else if (type == ClickType.THROW && !before.isEmpty()) {
						ItemStack dropped = before.copyWithCount(mouseButton == 0 ? 1 : before.getMaxStackSize());
						this.minecraft.player.drop(dropped, true);
						this.minecraft.gameMode.handleCreativeModeItemDrop(dropped);
					}

					this.minecraft.player.inventoryMenu.broadcastChanges();
				}
			}
		}
	}

	/**
	 * Shift-click clears every slot of the inventory menu by sending EMPTY for each index, empties
	 * the crafting input and recomputes the result. A left-button pickup deletes the carried
	 * stack; any other button removes one item from it. Other click types do nothing.
	 */
	private void handleDestroySlotClick(int mouseButton, ClickType type) {
		if (type == ClickType.QUICK_MOVE) {
			for (int index = 0; index < this.minecraft.player.inventoryMenu.getItems().size(); index++) {
				this.minecraft.gameMode.handleCreativeModeItemAdd(ItemStack.EMPTY, index);
			}
			this.menu.craftingArea().input().clearContent();
			this.menu.craftingArea().refresh(this.minecraft.level);
			this.minecraft.player.inventoryMenu.broadcastChanges();
		} else if (type == ClickType.PICKUP) {
			if (mouseButton == 0) {
				this.menu.setCarried(ItemStack.EMPTY);
			} else if (!this.menu.getCarried().isEmpty()) {
				this.menu.getCarried().shrink(1);
			}
		}
	}

	private void dropCarriedOutside(int mouseButton) {
		// Acts only when something is carried and the last click was outside the panel rectangle,
		// so a click in a gap inside the panel does not throw.
		if (this.menu.getCarried().isEmpty() || !this.hasClickedOutside) {
			return;
		}

		// Left drops the whole carried stack before clearing the hand. Right splits off one item,
		// which also takes it from the carried stack. Other buttons do nothing.
		if (mouseButton == 0) {
			this.minecraft.player.drop(this.menu.getCarried(), true);
			this.minecraft.gameMode.handleCreativeModeItemDrop(this.menu.getCarried());
			this.menu.setCarried(ItemStack.EMPTY);
		} else if (mouseButton == 1) {
			ItemStack dropped = this.menu.getCarried().split(1);
			this.minecraft.player.drop(dropped, true);
			this.minecraft.gameMode.handleCreativeModeItemDrop(dropped);
		}
	}

	/**
	 * Picker slots are sources: their stack is only read and copied, never changed. A shift-click
	 * in STOCK_INVENTORY mode stocks the slot's item, or the carried one when the slot is empty.
	 * Otherwise shift-clicks keep quickMove set and fall through to the later branches.
	 */
	private void handleCreativeSlotClick(Slot slot, int mouseButton, ClickType type, boolean quickMove) {
		ItemStack carried = this.menu.getCarried();
		ItemStack slotStack = slot.getItem();
		if (quickMove && CreativeGridConfig.shiftClickAction() == CreativeGridConfig.ShiftClickAction.STOCK_INVENTORY) {
			stockIntoInventory(slotStack.isEmpty() ? carried : slotStack);
		} else if (type == ClickType.SWAP) {
			// Puts a full maximum stack of the item into the inventory slot numbered by the
			// pressed key.
			if (!slotStack.isEmpty()) {
				this.minecraft.player.getInventory().setItem(
					mouseButton,
					slotStack.copyWithCount(slotStack.getMaxStackSize())
				);
				this.minecraft.player.inventoryMenu.broadcastChanges();
			}
		} else if (type == ClickType.CLONE) {
			// Middle-click copies a full stack only into an empty hand.
			if (this.menu.getCarried().isEmpty() && slot.hasItem()) {
				this.menu.setCarried(slotStack.copyWithCount(slotStack.getMaxStackSize()));
			}
		} else if (type == ClickType.THROW) {
			if (!slotStack.isEmpty()) {
				ItemStack dropped = slotStack.copyWithCount(mouseButton == 0 ? 1 : slotStack.getMaxStackSize());
				this.minecraft.player.drop(dropped, true);
				this.minecraft.gameMode.handleCreativeModeItemDrop(dropped);
			}
		} else if (!carried.isEmpty() && !slotStack.isEmpty() && ItemStack.isSameItemSameComponents(carried, slotStack)) {
			if (mouseButton == 0) {
				if (quickMove) {
					carried.setCount(carried.getMaxStackSize());
				} else if (carried.getCount() < carried.getMaxStackSize()) {
					carried.grow(1);
				}
			} else {
				carried.shrink(1);
			}
		} else if (!slotStack.isEmpty() && carried.isEmpty()) {
			this.menu.setCarried(slotStack.copyWithCount(quickMove ? slotStack.getMaxStackSize() : slotStack.getCount()));
		} else if (mouseButton == 0) {
			this.menu.setCarried(ItemStack.EMPTY);
		} else if (!this.menu.getCarried().isEmpty()) {
			this.menu.getCarried().shrink(1);
		}
	}

	/**
	 * Offers one full stack of the item and scans inventory menu indices from 9 up to, but not
	 * including, the offhand index. Matching stacks are topped up in scan order, and the first
	 * empty slot seen is remembered; whatever is left then goes into that one slot. For example,
	 * with a 64-item maximum, slot 9 empty and slot 20 holding 30: slot 20 grows to 64, and the
	 * remaining 30 go into slot 9.
	 */
	private void stockIntoInventory(ItemStack source) {
		if (source.isEmpty() || this.minecraft.player == null || this.minecraft.gameMode == null) {
			return;
		}

		ItemStack offering = source.copyWithCount(source.getMaxStackSize());
		int empty = -1;
		// The scan stops early once the whole offer has been merged.
		for (int index = 9; index < CreativeItemPickerMenu.OFFHAND_SLOT_INDEX && !offering.isEmpty(); index++) {
			Slot slot = this.menu.getSlot(index);
			ItemStack existing = slot.getItem();
			if (existing.isEmpty()) {
				if (empty < 0) {
					empty = index;
				}
				continue;
			}

			if (ItemStack.isSameItemSameComponents(existing, offering)) {
				// The move is capped by both the room in the slot and what is still offered; each
				// changed slot is sent at once.
				int moved = Math.min(existing.getMaxStackSize() - existing.getCount(), offering.getCount());
				if (moved > 0) {
					existing.grow(moved);
					offering.shrink(moved);
					this.minecraft.gameMode.handleCreativeModeItemAdd(existing, index);
				}
			}
		}

		if (!offering.isEmpty() && empty >= 0) {
			this.menu.getSlot(empty).setByPlayer(offering, ItemStack.EMPTY);
			this.minecraft.gameMode.handleCreativeModeItemAdd(offering, empty);
		}
		this.minecraft.player.inventoryMenu.broadcastChanges();
	}

	/**
	 * Takes a copy of the result into an empty hand, or adds the whole result to a matching
	 * carried stack when it fits under the maximum; in every other case nothing changes. Throw and
	 * swap clicks on the result are ignored.
	 */
	private void handleCraftingResultClick(ClickType type) {
		ItemStack result = this.menu.craftingArea().result();
		if (result.isEmpty() || type == ClickType.THROW || type == ClickType.SWAP) {
			return;
		}

		ItemStack carried = this.menu.getCarried();
		if (carried.isEmpty()) {
			this.menu.setCarried(result.copy());
		} else if (ItemStack.isSameItemSameComponents(carried, result)
			&& carried.getCount() + result.getCount() <= carried.getMaxStackSize()) {
			carried.grow(result.getCount());
		}
	}

	/**
	 * Draws the panel in one of two styles. edge records how far the body sits inside the frame,
	 * and later fills use it to stay inside that frame.
	 */
	@Override
	protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
		int x0 = this.leftPos;
		int y0 = this.topPos;
		int x1 = x0 + this.imageWidth;
		int y1 = y0 + this.imageHeight;

		int edge;
		if (UiPalette.layered()) {
			// Nested fills at insets 0, 1, 3 and 4 give shadow, border, shadow, then the panel
			// body, with a one-pixel highlight on the body's top row.
			edge = 4;
			guiGraphics.fill(x0, y0, x1, y1, UiPalette.panelShadow());
			guiGraphics.fill(x0 + 1, y0 + 1, x1 - 1, y1 - 1, UiPalette.panelBorder());
			guiGraphics.fill(x0 + 3, y0 + 3, x1 - 3, y1 - 3, UiPalette.panelShadow());
			guiGraphics.fill(x0 + edge, y0 + edge, x1 - edge, y1 - edge, UiPalette.panel());
			guiGraphics.fill(x0 + edge, y0 + edge, x1 - edge, y0 + edge + 1, UiPalette.panelHighlight());

			int bodyTop = y0 + edge;
			int bodyHeight = y1 - edge - bodyTop;
			guiGraphics.fill(x0 + edge, bodyTop + 1, x1 - edge, bodyTop + bodyHeight / 8, UiPalette.layerLight());

			// Six black bands, since alpha << 24 leaves the colour bits at zero, darken toward the
			// bottom: band 1 has alpha 0x08 and band 6 has 0x1C. With bodyHeight 200, bandHeight
			// is 33 and the bands end at 198; with bodyHeight 5, bandHeight is floored to 1 and
			// the min keeps the bottoms inside the body.
			int bands = 6;
			int bandHeight = Math.max(1, bodyHeight / bands);
			for (int band = 1; band <= bands; band++) {
				int alpha = 0x04 + band * 0x04;
				guiGraphics.fill(
					x0 + edge,
					bodyTop + (band - 1) * bandHeight,
					x1 - edge,
					bodyTop + Math.min(bodyHeight, band * bandHeight),
					alpha << 24
				);
			}

			guiGraphics.fill(x0 + edge, y1 - edge - bodyHeight / 6, x1 - edge, y1 - edge, UiPalette.layerDark());
		} else {
			// Flat style: a one-pixel border around the panel, plus an optional bevel with a
			// highlight on the top and left and a shadow on the bottom and right.
			edge = 1;
			guiGraphics.fill(x0, y0, x1, y1, UiPalette.panel());
			guiGraphics.fill(x0, y0, x1, y0 + 1, UiPalette.panelBorder());
			guiGraphics.fill(x0, y1 - 1, x1, y1, UiPalette.panelBorder());
			guiGraphics.fill(x0, y0, x0 + 1, y1, UiPalette.panelBorder());
			guiGraphics.fill(x1 - 1, y0, x1, y1, UiPalette.panelBorder());
			if (UiPalette.bevel()) {
				guiGraphics.fill(x0 + 1, y0 + 1, x1 - 1, y0 + 2, UiPalette.panelHighlight());
				guiGraphics.fill(x0 + 1, y0 + 1, x0 + 2, y1 - 1, UiPalette.panelHighlight());
				guiGraphics.fill(x0 + 1, y1 - 2, x1 - 1, y1 - 1, UiPalette.panelShadow());
				guiGraphics.fill(x1 - 2, y0 + 1, x1 - 1, y1 - 1, UiPalette.panelShadow());
			}
		}

		// The tab bar background runs from the inner edge to TAB_BAR_WIDTH, with a one-pixel
		// separator just to its right.
		guiGraphics.fill(
			x0 + edge,
			y0 + edge,
			x0 + CreativeGridLayout.TAB_BAR_WIDTH,
			y1 - edge,
			UiPalette.tabBar()
		);
		guiGraphics.fill(
			x0 + CreativeGridLayout.TAB_BAR_WIDTH,
			y0 + edge,
			x0 + CreativeGridLayout.TAB_BAR_WIDTH + 1,
			y1 - edge,
			UiPalette.separator()
		);
		// The tab list also returns the tab under the mouse; render shows its tooltip after the
		// settings panel is drawn.
		this.hoveredTab = this.tabList.render(guiGraphics, this.font, mouseX, mouseY, selectedTab);

		int searchLeft = x0 + this.layout.searchX();
		int searchTop = y0 + this.layout.searchY();
		int searchRight = searchLeft + this.layout.searchWidth();
		int searchFieldBottom = searchTop + CreativeGridLayout.SEARCH_BAR_HEIGHT;
		guiGraphics.fill(searchLeft, searchTop, searchRight, searchFieldBottom, UiPalette.searchField());
		if (this.searchBar != null && this.searchBar.isFocused()) {
			guiGraphics.fill(searchLeft, searchTop, searchRight, searchTop + 1, UiPalette.searchFocus());
			guiGraphics.fill(searchLeft, searchFieldBottom - 1, searchRight, searchFieldBottom, UiPalette.searchFocus());
			guiGraphics.fill(searchLeft, searchTop, searchLeft + 1, searchFieldBottom, UiPalette.searchFocus());
			guiGraphics.fill(searchRight - 1, searchTop, searchRight, searchFieldBottom, UiPalette.searchFocus());
		}

		// Separator under the search area, placed at a fixed offset from the panel top rather than
		// from layout.searchY.
		int searchBottom = y0 + CreativeGridLayout.SEARCH_BAR_HEIGHT + CreativeGridLayout.MARGIN - 1;
		guiGraphics.fill(x0 + CreativeGridLayout.TAB_BAR_WIDTH + 1, searchBottom, x1 - edge, searchBottom + 1, UiPalette.separator());

        // renderSlotFrames adds leftPos and topPos itself, so panel-relative layout values are
        // passed unchanged. The destroy icon below needs absolute coordinates, computed
        // separately.
        renderSlotFrames(guiGraphics, layout.gridX(), layout.gridY(), layout.columns(), layout.rows());

        renderSlotFrames(guiGraphics, layout.craftingX(), layout.craftingY(), CraftingArea.SIZE, CraftingArea.SIZE);
        renderSlotFrames(guiGraphics, layout.resultX(), layout.resultY(), 1, 1);
        renderCraftingArrow(guiGraphics);

        this.relicButton.render(guiGraphics, this.font, mouseX, mouseY);

        renderSlotFrames(guiGraphics, layout.inventoryX(), layout.inventoryY(), 9, 3);
        renderSlotFrames(guiGraphics, layout.armorX(), layout.armorY(), 2, 2);
        renderSlotFrames(guiGraphics, layout.offhandX(), layout.offhandY(), 1, 1);

        renderSlotFrames(guiGraphics, layout.hotbarX(), layout.hotbarY(), 9, 1);

        int destroyX = this.leftPos + layout.destroyX();
        int destroyY = this.topPos + layout.destroyY();
		renderSlotFrames(guiGraphics, layout.destroyX(), layout.destroyY(), 1, 1);
        // The 16x16 icon is drawn one pixel inside the 17-pixel frame, over its fill.
        guiGraphics.blit(DESTROY_ICON, destroyX + 1, destroyY + 1, 0, 0f, 0f, 16, 16, 16, 16);

		// Separator four pixels above the inventory rows.
		int playerTop = y0 + layout.inventoryY() - 4;
		guiGraphics.fill(x0 + CreativeGridLayout.TAB_BAR_WIDTH + 1, playerTop, x1 - edge, playerTop + 1, UiPalette.separator());

        this.renderPlayerModel(guiGraphics, mouseX, mouseY);
		this.renderScrollbar(guiGraphics);
	}

    private void renderPlayerModel(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        if (this.minecraft.player == null) {
            return;
        }

        // The player model fills an AVATAR_WIDTH by AVATAR_HEIGHT box at the layout's avatar
        // position, drawn at size 30 and turned toward the mouse.
        int x = this.leftPos + this.layout.avatarX();
        int y = this.topPos + this.layout.avatarY();
        InventoryScreen.renderEntityInInventoryFollowsMouse(
            guiGraphics,
            x,
            y,
            x + CreativeGridLayout.AVATAR_WIDTH,
            y + CreativeGridLayout.AVATAR_HEIGHT,
            30,
            0.0625F,
            mouseX,
            mouseY,
            this.minecraft.player
        );
    }

	/**
	 * Draws a grid of frames CELL pixels apart from a panel-relative origin; for example, column
	 * 2, row 1 sits 2*CELL right of and CELL below the origin. Each frame is a 17-pixel border
	 * square with a 15-pixel fill inset by one. The bevel lights the border's bottom and right
	 * edges, and the layered style adds a dark top-left and light bottom-right rim inside the
	 * fill.
	 */
	private void renderSlotFrames(GuiGraphics guiGraphics, int originX, int originY, int columns, int rows) {
		for (int row = 0; row < rows; row++) {
			for (int column = 0; column < columns; column++) {
				int x = this.leftPos + originX + column * CreativeGridLayout.CELL;
				int y = this.topPos + originY + row * CreativeGridLayout.CELL;
				guiGraphics.fill(x, y, x + 17, y + 17, UiPalette.slotBorder());
				guiGraphics.fill(x + 1, y + 1, x + 16, y + 16, UiPalette.slotFill());
				if (UiPalette.bevel()) {
					guiGraphics.fill(x + 1, y + 16, x + 17, y + 17, UiPalette.slotHighlight());
					guiGraphics.fill(x + 16, y + 1, x + 17, y + 16, UiPalette.slotHighlight());
				}
				if (UiPalette.layered()) {
					guiGraphics.fill(x + 1, y + 1, x + 16, y + 2, UiPalette.slotEdgeDark());
					guiGraphics.fill(x + 1, y + 1, x + 2, y + 16, UiPalette.slotEdgeDark());
					guiGraphics.fill(x + 1, y + 15, x + 16, y + 16, UiPalette.slotEdgeLight());
					guiGraphics.fill(x + 15, y + 1, x + 16, y + 16, UiPalette.slotEdgeLight());
				}
			}
		}
	}

	private void renderCraftingArrow(GuiGraphics guiGraphics) {
		// The arrow starts 54 pixels right of the crafting grid origin and is centred on the
		// result slot's middle row, 8 pixels down. A 7-pixel shaft two pixels tall is followed by
		// blocks 6, 4 and 2 pixels tall, stepping down to a point.
		int gapLeft = this.leftPos + this.layout.craftingX() + 54;
		int centerY = this.topPos + this.layout.resultY() + 8;
		guiGraphics.fill(gapLeft + 2, centerY - 1, gapLeft + 9, centerY + 1, UiPalette.arrow());
		guiGraphics.fill(gapLeft + 7, centerY - 3, gapLeft + 9, centerY + 3, UiPalette.arrow());
		guiGraphics.fill(gapLeft + 9, centerY - 2, gapLeft + 11, centerY + 2, UiPalette.arrow());
		guiGraphics.fill(gapLeft + 11, centerY - 1, gapLeft + 13, centerY + 1, UiPalette.arrow());
	}

	/**
	 * The track is always drawn; the thumb only when the grid can scroll. The thumb's share of the
	 * track is visible rows over total rows, floored at 15 pixels, and it travels over the track
	 * length minus its own height. For example, track 120, 6 visible rows and a row count of 24:
	 * total 30, thumb max(15, 24) = 24, and at scrollOffs 0.5 the thumb top is trackY + 48.
	 */
	private void renderScrollbar(GuiGraphics guiGraphics) {
		int trackX = this.leftPos + layout.scrollbarX();
		int trackY = this.topPos + layout.scrollbarY();
		int trackWidth = CreativeGridLayout.SCROLLBAR_WIDTH;
		int trackHeight = layout.scrollbarHeight();
		guiGraphics.fill(trackX, trackY, trackX + trackWidth, trackY + trackHeight, UiPalette.scrollTrack());

		if (!this.menu.canScroll()) {
			return;
		}

		int visibleRows = layout.rows();
		int totalRows = this.menu.calculateRowCount() + visibleRows;
		int thumbHeight = Math.max(SCROLL_THUMB_MIN_HEIGHT, trackHeight * visibleRows / totalRows);
		int thumbY = trackY + (int)(this.menu.scrollOffs() * (trackHeight - thumbHeight));
		guiGraphics.fill(
			trackX + 1,
			thumbY,
			trackX + trackWidth - 1,
			thumbY + thumbHeight,
			UiPalette.scrollThumb()
		);
		if (UiPalette.layered()) {
			guiGraphics.fill(trackX + 1, thumbY, trackX + trackWidth - 1, thumbY + 1, UiPalette.layerLight());
			guiGraphics.fill(
				trackX + 1,
				thumbY + thumbHeight - 1,
				trackX + trackWidth - 1,
				thumbY + thumbHeight,
				UiPalette.layerDark()
			);
		}
	}

	/**
	 * Left empty, so the default title and inventory labels are not drawn over the custom layout.
	 */
	@Override
	protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
	}

	@Override
	public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		// Purging runs before super.render, so foreign widgets are never drawn, even in the frame
		// they are added.
		this.purgeForeignWidgets();
		super.render(guiGraphics, mouseX, mouseY, partialTick);
        // Item tooltips are skipped while the settings panel is open, since the panel covers the
        // slots.
        if (!this.settingsPanel.isOpen()) {
            this.renderTooltip(guiGraphics, mouseX, mouseY);
        }

		guiGraphics.pose().pushPose();
		// Moved 400 units toward the viewer so the settings panel draws above the items and slots
		// rendered by super.render.
		guiGraphics.pose().translate(0.0f, 0.0f, 400.0f);
		this.settingsPanel.render(guiGraphics, this.font, mouseX, mouseY);
		guiGraphics.pose().popPose();

        // Tab and destroy-slot tooltips are drawn last, above the panel, and also only while the
        // panel is closed.
        if (this.hoveredTab != null && !this.settingsPanel.isOpen()) {
            guiGraphics.renderTooltip(this.font, this.hoveredTab.getDisplayName(), mouseX, mouseY);
        }
        if (this.hoveredSlot == this.menu.destroySlot() && !this.settingsPanel.isOpen()) {
            guiGraphics.renderTooltip(this.font, Component.translatable("inventory.binSlot"), mouseX, mouseY);
        }
    }

	// Removes widgets and renderables added to this screen by other mods; JEI's overlay is kept
	private void purgeForeignWidgets() {
		// Iterates over copies because removal changes the live lists. Every listener not added by
		// this screen is removed, with no JEI exception here; removeWidget also takes it out of
		// the renderables. Each class name is logged once, sharing the set with the loop below.
		for (GuiEventListener listener : List.copyOf(children())) {
			if (this.ownWidgets.contains(listener)) {
				continue;
			}
			if (this.reportedForeignWidgets.add(listener.getClass().getName())) {
				CreativeWellMod.LOGGER.info("[creativewell] dropping foreign widget {}", listener.getClass().getName());
			}
			removeWidget(listener);
		}
		// Renderables left after the first loop are dropped too, unless they are this screen's own
		// or come from JEI's package.
		for (Renderable renderable : List.copyOf(this.renderables)) {
			if (this.ownRenderables.contains(renderable) || isJeiOverlay(renderable)) {
				continue;
			}
			if (this.reportedForeignWidgets.add(renderable.getClass().getName())) {
				CreativeWellMod.LOGGER.info("[creativewell] dropping foreign renderable {}", renderable.getClass().getName());
			}
			this.renderables.remove(renderable);
		}
	}

	private static boolean isJeiOverlay(Renderable renderable) {
		// JEI objects are recognised only by their class name starting with the mezz.jei. package
		// prefix.
		return renderable.getClass().getName().startsWith("mezz.jei.");
	}

	public List<Rect2i> jeiExclusionAreas() {
		// Returns the whole panel rectangle in screen coordinates, or an empty list when the
		// config ignores JEI.
		if (CreativeGridConfig.ignoresJei()) {
			return List.of();
		}
		return List.of(new Rect2i(this.leftPos, this.topPos, this.imageWidth, this.imageHeight));
	}
}
