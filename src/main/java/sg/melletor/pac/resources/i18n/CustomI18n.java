package sg.melletor.pac.resources.i18n;

/**
 * Names the resource bundle of the application's texts (CustomI18n.properties beside this class).
 */
public class CustomI18n {

}
