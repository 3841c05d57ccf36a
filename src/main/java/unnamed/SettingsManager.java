/*
 * Process-wide string settings store, created once through double-checked locking, that fills in
 * defaults and derives a geopolitical view from the SIM's mobile country code. The context
 * constructor first restores the table from a PreferenceStore. loadDefaults then sets missing map
 * and language keys and collects MCCs from two SIM slots by reflection, or else from the
 * single-SIM TelephonyManager, falling back to the locale's country. It records the ISO3 code only
 * for a fixed list of countries and writes the table back to the store. getSetting reads entries
 * by trimmed key.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

public class SettingsManager extends BaseSettings {
    /**
     * This is our singleton instance
     */
    public static volatile SettingsManager instance = null;

    /**
     * This method returns the instance of the settings manager
     */
    public static final SettingsManager getInstance() {
        // The volatile field lets the unlocked first check see only a fully built object, and the
        // second check inside the lock stops two threads from both constructing one. This path
        // uses the no-argument constructor, so the settings are never read from or saved to a
        // PreferenceStore.
        if (instance == null) {
            synchronized (SettingsManager.class) {
                if (instance == null) {
                    instance = new SettingsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Current key/value settings; Hashtable rejects null keys and values, and every put here
     * passes a value already known to be non-null.
     */
    public Hashtable<String, String> settings;
    /**
     * Application context that loadDefaults uses to reach the telephony services.
     */
    public Context context;
    public ListenerRegistry<SettingsListener> listeners;
    /**
     * Persisted copy of the settings; it stays null for instances from the no-argument
     * constructor, so loadDefaults skips saving for them.
     */
    public PreferenceStore archive;

    public SettingsManager(Context appContext) {
        this.archive = new PreferenceStore(appContext);
        this.listeners = new ListenerRegistry<>();
        // Restores the table saved under the same key that loadDefaults writes to; the cast
        // assumes the stored object is a Hashtable of strings, and a null result falls back to an
        // empty table.
        this.settings = (Hashtable<String, String>) this.archive.get("SettingsManager.archive");
        if (this.settings == null) {
            this.settings = new Hashtable<>();
        }
        // Must be set before loadDefaults, which reads it for system services.
        this.context = appContext.getApplicationContext();
        loadDefaults();
    }

    /**
     * Runs on every construction: defaults never overwrite a non-blank stored value, the
     * geopolitical view is always recomputed from scratch, and the whole table is saved when an
     * archive exists.
     */
    public final void loadDefaults() {
        setDefault("MAP-SCHEME",                 "normal.day");
        setDefault("PRIMARY-LANGUAGE",           "eng");
        setDefault("SECONDARY-LANGUAGE",         "def");
        // Removed first so that a view stored by an earlier run does not survive when the current
        // SIM or locale no longer qualifies.
        this.settings.remove("GEPOPLITICAL-VIEW");

        List<Integer> mccs = new ArrayList<>();

        try {
            // The dual-SIM API is reached by reflection and may be absent; any failure is logged,
            // and the MCCs collected before it are kept.
            Class MSimTelephonyManager = Class.forName("android.telephony.MSimTelephonyManager");
            Field MSIM_TELEPHONY_SERVICE = Context.class.getDeclaredField("MSIM_TELEPHONY_SERVICE");
            String serviceName = (String) MSIM_TELEPHONY_SERVICE.get(context);
            Object msimTelephonySvc = context.getSystemService(serviceName);
            Method getSimOperator = MSimTelephonyManager.getDeclaredMethod("getSimOperator", int.class);
            // Queries SIM slots 0 and 1.
            for (int i  = 0; i < 2; i++) {
                String simOperator  = (String) getSimOperator.invoke(msimTelephonySvc, i);
                Integer mcc         = parseMcc(simOperator);
                // The list is re-sorted after every add so that binarySearch stays valid and
                // duplicates are skipped; operators "310260" and "234150" give [234, 310], and
                // later only the smallest MCC, 234, is used.
                if (mcc != null && Collections.binarySearch(mccs, mcc) < 0) {
                    mccs.add(mcc);
                    Collections.sort(mccs);
                }
            }
        } catch (ClassNotFoundException exc) {
            Logger.log(3, this.getClass().getName(), "Couldn't find the MSimTelephonyManager class on this " +
                    "device");
        } catch (NoSuchFieldException exc) {
            Logger.log(6, this.getClass().getName(), "Couldn't find the MSIM_TELEPHONY_SERVICE field from " +
                    "Context: " + exc.getLocalizedMessage());
        } catch (NoSuchMethodException exc) {
            Logger.log(6, this.getClass().getName(), "Couldn't find the getSimOperator method: " +
                    exc.getLocalizedMessage());
        } catch (InvocationTargetException exc) {
            Logger.log(6, this.getClass().getName(), "Failed to invoke the getSimOperator method: " +
                    exc.getLocalizedMessage());
        } catch (Throwable thr) {
            // Catches everything else, including IllegalAccessException from the field read and
            // NumberFormatException from parseMcc, so the fallbacks below still run.
            Logger.log(6, this.getClass().getName(), "Failed to invoke the getSimOperator method for " +
                    "unknown reason: " + thr.getLocalizedMessage());
        }

        // Single-SIM lookup, used only when the reflective path yielded no MCC; unlike above, a
        // NumberFormatException from parseMcc is not caught here.
        if (mccs.isEmpty()) {
            TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String simOperator      = telMgr.getSimOperator();
            Integer mcc             = parseMcc(simOperator);
            if (mcc != null) {
                mccs.add(mcc);
            }
        }

        String countryCode = null;

        // The device locale decides the country only when no MCC was found at all; a failure there
        // leaves countryCode null.
        if (mccs.isEmpty()) {
            try {
                countryCode = LocaleUtil.getLocale().getISO3Country();
            } catch (Exception exc) {
                Logger.log(3, SettingsManager.class.getName(), "Unable to get country code from locale " +
                        exc.getLocalizedMessage());
            }
        } else {
            // An MCC missing from the table yields null, so no view is set, and the locale is not
            // consulted in that case.
            countryCode = mcc2Iso3.get(mccs.get(0));
        }
        // Only these fourteen ISO3 codes are recorded; MCC 404 maps to IND and is stored, while
        // 234 maps to GBR and leaves the key absent.
        if (countryCode != null && !countryCode.isEmpty() && 
                Arrays.asList(new String[] {"ARE", "ARG", "BHR", "EGY", "IND", "KWT", "MAR", "OMN", 
                        "PAK", "QAT", "RUS", "SAU", "TUR", "VNM"}).contains(countryCode)) {
            this.settings.put("GEPOPLITICAL-VIEW", countryCode);
        }
        // Saves the whole table, including the defaults just filled in, under the key that the
        // context constructor reads back.
        if (this.archive != null) {
            this.archive.put(this.settings, "SettingsManager.archive");
        }
    }

    /**
     * Takes the first three characters of an operator string as the MCC, so "310260" gives 310;
     * null or strings shorter than three give null, and non-digits throw NumberFormatException.
     */
    public final Integer parseMcc(final String strMcc) {
        if (strMcc != null && strMcc.length() >= 3) {
            return Integer.parseInt(strMcc.substring(0, 3));
        }
        return null;
    }

    /**
     * Whitespace-only values count as unset, so "  " is replaced by the default while any other
     * stored value is kept.
     */
    public final void setDefault(String key, String value) {
        String currval = this.getSetting(key);
        if (currval == null || currval.trim().equals("")) {
            this.settings.put(key, value);
        }
    }

    /**
     * This method returns the only instance of the Settings manager with a context
     *
     * @param appContext the context used if the instance has to be created
     */
    public static SettingsManager getInstanceWithContext(Context appContext) {
        // appContext is used only when no instance exists yet. After getInstance or an earlier
        // call it is ignored, and the existing instance is returned, which may have been built
        // without a PreferenceStore.
        if (instance == null) {
            synchronized (SettingsManager.class) {
                if (instance == null) {
                    instance = new SettingsManager(appContext);
                }
            }
        }
        return instance;
    }

    /**
     * This returns the currently stored String value for the given (trimmed) key. This method
     * returns an empty string if there is no settings table, null if no value is
     * stored for the key, and the stored string otherwise
     *
     * @param key the key to look up
     */
    public String getSetting(String key) {
        String ret = null;

        if (this.settings == null) {
            ret = "";
        } else {
            // Trimming means a null key throws NullPointerException, and " MAP-SCHEME " finds the
            // same entry as "MAP-SCHEME".
            ret = this.settings.get(key.trim());
        }

        return ret;
    }


    /**
     * This method will add a SettingsListener object to the listeners list
     *
     * @param listener the listener to add; ignored if null
     */
    public void addListener(SettingsListener listener) {
        if (listener != null) {
            // Held weakly, so a listener with no other references can be garbage collected without
            // being removed here.
            this.listeners.add(new WeakReference<>(listener));
        }
    }

    /**
     * Takes its context from AppContextHolder.appContext and creates no PreferenceStore, so the
     * settings start empty, get only defaults, and are never saved.
     */
    public SettingsManager() {
        super();
        this.settings = new Hashtable<>();
        this.context = AppContextHolder.appContext;
        this.listeners = new ListenerRegistry<>();

        loadDefaults();
    }

    /**
     * Maps mobile country codes to ISO 3166-1 alpha-3 country codes; several codes share one
     * country, such as 310 through 316 for USA.
     */
    private static final SparseArray<String> mcc2Iso3 = new SparseArray<>();

    static {
        mcc2Iso3.put(  202,   "GRC"); mcc2Iso3.put(  204,   "NLD"); mcc2Iso3.put(  206,   "BEL");
        mcc2Iso3.put(  208,   "FRA"); mcc2Iso3.put(  212,   "MCO"); mcc2Iso3.put(  213,   "AND");
        mcc2Iso3.put(  214,   "ESP"); mcc2Iso3.put(  216,   "HUN"); mcc2Iso3.put(  218,   "BIH");
        mcc2Iso3.put(  219,   "HRV"); mcc2Iso3.put(  220,   "SRB"); mcc2Iso3.put(  222,   "ITA");
        mcc2Iso3.put(  225,   "VAT"); mcc2Iso3.put(  226,   "ROU"); mcc2Iso3.put(  228,   "CHE");
        mcc2Iso3.put(  230,   "CZE"); mcc2Iso3.put(  231,   "SVK"); mcc2Iso3.put(  232,   "AUT");
        mcc2Iso3.put(  234,   "GBR"); mcc2Iso3.put(  235,   "GBR"); mcc2Iso3.put(  238,   "DNK");
        mcc2Iso3.put(  240,   "SWE"); mcc2Iso3.put(  242,   "NOR"); mcc2Iso3.put(  244,   "FIN");
        mcc2Iso3.put(  246,   "LTU"); mcc2Iso3.put(  247,   "LVA"); mcc2Iso3.put(  248,   "EST");
        mcc2Iso3.put(  250,   "RUS"); mcc2Iso3.put(  255,   "UKR"); mcc2Iso3.put(  257,   "BLR");
        mcc2Iso3.put(  259,   "MDA"); mcc2Iso3.put(  260,   "POL"); mcc2Iso3.put(  262,   "DEU");
        mcc2Iso3.put(  266,   "GIB"); mcc2Iso3.put(  268,   "PRT"); mcc2Iso3.put(  270,   "LUX");
        mcc2Iso3.put(  272,   "IRL"); mcc2Iso3.put(  274,   "ISL"); mcc2Iso3.put(  276,   "ALB");
        mcc2Iso3.put(  278,   "MLT"); mcc2Iso3.put(  280,   "CYP"); mcc2Iso3.put(  282,   "GEO");
        mcc2Iso3.put(  283,   "ARM"); mcc2Iso3.put(  284,   "BGR"); mcc2Iso3.put(  286,   "TUR");
        mcc2Iso3.put(  288,   "FRO"); mcc2Iso3.put(  290,   "GRL"); mcc2Iso3.put(  292,   "SMR");
        mcc2Iso3.put(  293,   "SVN"); mcc2Iso3.put(  294,   "MKD"); mcc2Iso3.put(  295,   "LIE");
        mcc2Iso3.put(  302,   "CAN"); mcc2Iso3.put(  308,   "SPM"); mcc2Iso3.put(  310,   "USA");
        mcc2Iso3.put(  311,   "USA"); mcc2Iso3.put(  312,   "USA"); mcc2Iso3.put(  313,   "USA");
        mcc2Iso3.put(  314,   "USA"); mcc2Iso3.put(  315,   "USA"); mcc2Iso3.put(  316,   "USA");
        mcc2Iso3.put(  330,   "PRI"); mcc2Iso3.put(  332,   "VIR"); mcc2Iso3.put(  334,   "MEX");
        mcc2Iso3.put(  338,   "JAM"); mcc2Iso3.put(  340,   "GLP"); mcc2Iso3.put(  340,   "MTQ");
        mcc2Iso3.put(  342,   "BRB"); mcc2Iso3.put(  344,   "ATG"); mcc2Iso3.put(  346,   "CYM");
        mcc2Iso3.put(  348,   "VGB"); mcc2Iso3.put(  350,   "BMU"); mcc2Iso3.put(  352,   "GRD");
        mcc2Iso3.put(  354,   "MSR"); mcc2Iso3.put(  356,   "KNA"); mcc2Iso3.put(  358,   "LCA");
        mcc2Iso3.put(  360,   "VCT"); mcc2Iso3.put(  363,   "ABW"); mcc2Iso3.put(  364,   "BHS");
        mcc2Iso3.put(  365,   "AIA"); mcc2Iso3.put(  366,   "DMA"); mcc2Iso3.put(  368,   "CUB");
        mcc2Iso3.put(  370,   "DOM"); mcc2Iso3.put(  372,   "HTI"); mcc2Iso3.put(  374,   "TTO");
        mcc2Iso3.put(  376,   "TCA"); mcc2Iso3.put(  400,   "AZE"); mcc2Iso3.put(  401,   "KAZ");
        mcc2Iso3.put(  402,   "BTN"); mcc2Iso3.put(  404,   "IND"); mcc2Iso3.put(  410,   "PAK");
        mcc2Iso3.put(  412,   "AFG"); mcc2Iso3.put(  413,   "LKA"); mcc2Iso3.put(  414,   "MMR");
        mcc2Iso3.put(  415,   "LBN"); mcc2Iso3.put(  416,   "JOR"); mcc2Iso3.put(  417,   "SYR");
        mcc2Iso3.put(  418,   "IRQ"); mcc2Iso3.put(  419,   "KWT"); mcc2Iso3.put(  420,   "SAU");
        mcc2Iso3.put(  421,   "YEM"); mcc2Iso3.put(  422,   "OMN"); mcc2Iso3.put(  424,   "ARE");
        mcc2Iso3.put(  425,   "ISR"); mcc2Iso3.put(  426,   "BHR"); mcc2Iso3.put(  427,   "QAT");
        mcc2Iso3.put(  428,   "MNG"); mcc2Iso3.put(  429,   "NPL"); mcc2Iso3.put(  430,   "ARE");
        mcc2Iso3.put(  431,   "ARE"); mcc2Iso3.put(  432,   "IRN"); mcc2Iso3.put(  434,   "UZB");
        mcc2Iso3.put(  436,   "TJK"); mcc2Iso3.put(  437,   "KGZ"); mcc2Iso3.put(  438,   "TKM");
        mcc2Iso3.put(  440,   "JPN"); mcc2Iso3.put(  441,   "JPN"); mcc2Iso3.put(  450,   "KOR");
        mcc2Iso3.put(  452,   "VNM"); mcc2Iso3.put(  455,   "MAC"); mcc2Iso3.put(  456,   "KHM");
        mcc2Iso3.put(  457,   "LAO"); mcc2Iso3.put(  460,   "CHN"); mcc2Iso3.put(  461,   "CHN");
        mcc2Iso3.put(  466,   "TWN"); mcc2Iso3.put(  467,   "PRK"); mcc2Iso3.put(  470,   "BGD");
        mcc2Iso3.put(  472,   "MDV"); mcc2Iso3.put(  502,   "MYS"); mcc2Iso3.put(  505,   "AUS");
        mcc2Iso3.put(  510,   "IDN"); mcc2Iso3.put(  514,   "TLS"); mcc2Iso3.put(  515,   "PHL");
        mcc2Iso3.put(  520,   "THA"); mcc2Iso3.put(  525,   "SGP"); mcc2Iso3.put(  528,   "BRN");
        mcc2Iso3.put(  530,   "NZL"); mcc2Iso3.put(  534,   "MNP"); mcc2Iso3.put(  535,   "GUM");
        mcc2Iso3.put(  536,   "NRU"); mcc2Iso3.put(  537,   "PNG"); mcc2Iso3.put(  539,   "TON");
        mcc2Iso3.put(  540,   "SLB"); mcc2Iso3.put(  541,   "VUT"); mcc2Iso3.put(  542,   "FJI");
        mcc2Iso3.put(  543,   "WLF"); mcc2Iso3.put(  544,   "ASM"); mcc2Iso3.put(  545,   "KIR");
        mcc2Iso3.put(  546,   "NCL"); mcc2Iso3.put(  547,   "PYF"); mcc2Iso3.put(  548,   "COK");
        mcc2Iso3.put(  549,   "WSM"); mcc2Iso3.put(  550,   "FSM"); mcc2Iso3.put(  551,   "MHL");
        mcc2Iso3.put(  552,   "PLW"); mcc2Iso3.put(  602,   "EGY"); mcc2Iso3.put(  603,   "DZA");
        mcc2Iso3.put(  604,   "MAR"); mcc2Iso3.put(  605,   "TUN"); mcc2Iso3.put(  606,   "LBY");
        mcc2Iso3.put(  607,   "GMB"); mcc2Iso3.put(  608,   "SEN"); mcc2Iso3.put(  609,   "MRT");
        mcc2Iso3.put(  610,   "MLI"); mcc2Iso3.put(  611,   "GIN"); mcc2Iso3.put(  612,   "CIV");
        mcc2Iso3.put(  613,   "BFA"); mcc2Iso3.put(  614,   "NER"); mcc2Iso3.put(  615,   "TGO");
        mcc2Iso3.put(  616,   "BEN"); mcc2Iso3.put(  617,   "MUS"); mcc2Iso3.put(  618,   "LBR");
        mcc2Iso3.put(  619,   "SLE"); mcc2Iso3.put(  620,   "GHA"); mcc2Iso3.put(  621,   "NGA");
        mcc2Iso3.put(  622,   "TCD"); mcc2Iso3.put(  623,   "CAF"); mcc2Iso3.put(  624,   "CMR");
        mcc2Iso3.put(  625,   "CPV"); mcc2Iso3.put(  626,   "STP"); mcc2Iso3.put(  627,   "GNQ");
        mcc2Iso3.put(  628,   "GAB"); mcc2Iso3.put(  629,   "COG"); mcc2Iso3.put(  630,   "COD");
        mcc2Iso3.put(  631,   "AGO"); mcc2Iso3.put(  632,   "GNB"); mcc2Iso3.put(  633,   "SYC");
        mcc2Iso3.put(  634,   "SDN"); mcc2Iso3.put(  635,   "RWA"); mcc2Iso3.put(  636,   "ETH");
        mcc2Iso3.put(  637,   "SOM"); mcc2Iso3.put(  638,   "DJI"); mcc2Iso3.put(  639,   "KEN");
        mcc2Iso3.put(  640,   "TZA"); mcc2Iso3.put(  641,   "UGA"); mcc2Iso3.put(  642,   "BDI");
        mcc2Iso3.put(  643,   "MOZ"); mcc2Iso3.put(  645,   "ZMB"); mcc2Iso3.put(  646,   "MDG");
        mcc2Iso3.put(  647,   "REU"); mcc2Iso3.put(  648,   "ZWE"); mcc2Iso3.put(  649,   "NAM");
        mcc2Iso3.put(  650,   "MWI"); mcc2Iso3.put(  651,   "LSO"); mcc2Iso3.put(  652,   "BWA");
        mcc2Iso3.put(  653,   "SWZ"); mcc2Iso3.put(  654,   "COM"); mcc2Iso3.put(  655,   "ZAF");
        mcc2Iso3.put(  657,   "ERI"); mcc2Iso3.put(  702,   "BLZ"); mcc2Iso3.put(  704,   "GTM");
        mcc2Iso3.put(  706,   "SLV"); mcc2Iso3.put(  710,   "NIC"); mcc2Iso3.put(  712,   "CRI");
        mcc2Iso3.put(  714,   "PAN"); mcc2Iso3.put(  716,   "PER"); mcc2Iso3.put(  722,   "ARG");
        mcc2Iso3.put(  724,   "BRA"); mcc2Iso3.put(  730,   "CHL"); mcc2Iso3.put(  732,   "COL");
        mcc2Iso3.put(  734,   "VEN"); mcc2Iso3.put(  736,   "BOL"); mcc2Iso3.put(  738,   "GUY");
        mcc2Iso3.put(  740,   "ECU"); mcc2Iso3.put(  742,   "GUF"); mcc2Iso3.put(  744,   "PRY");
        mcc2Iso3.put(  746,   "SUR"); mcc2Iso3.put(  748,   "URY");
    }
}
