// Stand-in for JEI's IIngredientFilter: the text of JEI's search field.
package mezz.jei.api.runtime;

public interface IIngredientFilter {
    String getFilterText();

    void setFilterText(String filterText);
}
