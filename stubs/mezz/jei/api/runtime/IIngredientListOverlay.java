// Stand-in for JEI's IIngredientListOverlay: whether JEI's item list is shown.
package mezz.jei.api.runtime;

public interface IIngredientListOverlay {
    boolean isListDisplayed();
}
