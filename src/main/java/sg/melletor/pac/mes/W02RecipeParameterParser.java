package sg.melletor.pac.mes;

/**
 * THRUPUT_RANGE_PATTERN matches digits, one hyphen, then digits. As a whole-string match, "10-20"
 * passes, but "10--20" and "-5" fail.
 */
public class W02RecipeParameterParser {
	public static final String PARAM_PREFIX_RECIPE = "R_";// Prefix for recipe
															// parameters
	public static final String MAIN_CONDITION = "Main"; // for main condition
	public static final String PARAM_SAMPLE = "Sample"; // For sample quantity
	public static final String SEPARATOR = "."; // separator
	public static final String PARAM_PREFIX_ADD_VALUE = "Add_"; // Prefix for
																// params
																// taking
																// additional
																// value
	public static final String THRUPUT_RANGE_PATTERN = "\\d+[-]{1}\\d+"; // for
																			// thruput
																			// range
																			// matching
	public final static String CONDITION_DVCHANGE = "_DVCHANGE";
	public final static String CONDITION_AMCHANGE = "_AMCHANGE";
	public final static String CONDITION_DVAMCHANGE = "_DVAMCHANGE";
	public final static String CONDITION_AMDVCHANGE = "_AMDVCHANGE";

	// Get the condition of the recipe parameter
	public String getCondition(String recipeParamName) {
		// Recipe parameter starts with R_
		if (recipeParamName.startsWith(PARAM_PREFIX_RECIPE)) {
			// Only the leading prefix is removed, so "R_Main" gives "Main". A null name throws
			// NullPointerException.
			return recipeParamName.substring(PARAM_PREFIX_RECIPE.length());
		}
		// Names without the prefix give an empty string, never null.
		return "";
	}
}
