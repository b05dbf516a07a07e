package sg.melletor.pac;

/**
 * Configuration parameters of the TSC application.
 */
public class TscConfig extends SgdConfig {

  private static final long serialVersionUID = 1L;

  public static String getLossReason() {
    return getStringProperty("TSC.Loss.Reason", "Others");
  }

  public static String getAdHocWipDataName(String step) {
    // The key is built from the step name, e.g. step "Etch" reads "TSC.Etch.AdHocWIPData". The
    // default "" means no name is configured.
    return getStringProperty("TSC." + step + ".AdHocWIPData", "");
  }

  public static String[] getAdHocWipDataPoint(String step) {
    // The value is split on commas, e.g. step "Etch" reads "TSC.Etch.AdHocWIPDataPoint".
    return getStringArrayProperty("TSC." + step + ".AdHocWIPDataPoint", "", ",");
  }

  // add EQ list here for auto track in, otherwise manual
  public static boolean isAutoTrackInEquipment(String eqId) {
    // The key has no "TSC." prefix and is the equipment id itself, e.g. "EQ1.AutoTrackIn". An
    // unset key gives false, which means manual track-in.
    return getBooleanProperty(eqId + ".AutoTrackIn", false);
  }

  public static String getBonusReason() {
    return getStringProperty("TSC.Bonus.Reason", "Others");
  }

  public static String getArchiveLotInfoRootFolderName(String equipmentName) {
    // The default is derived from the equipment name, e.g. "Oven" gives "OvenDataPath".
    return getStringProperty("TSC." + equipmentName + ".ArchiveFile.LotDataPath.RootFolderName",
        equipmentName + "DataPath");
  }

  public static String getArchiveLotInfoAttributeName(String equipmentName) {
    // The default is derived from the equipment name, e.g. "Oven" gives "tscOvenDataPath".
    return getStringProperty("TSC." + equipmentName + ".ArchiveFile.LotDataPath.AttributeName",
        "tsc" + equipmentName + "DataPath");
  }

  /**
   * Maintenance Requirement Name used for the Preventive Maintenance.
   * 
   * @return the configured name, or "" if not set.
   */
  public static String getPMMaintenanceRequirementName() {
    return getStringProperty("PM.MaintenanceRequirementName", "");
  }

  public static String getToolSpcSpecName() {
    return getStringProperty("ToolSpc.SpecName", "");
  }

  public static String getToolSpcDummyLotId() {
    return getStringProperty("ToolSpc.DummyLotId", "");
  }

  public static String[] getCalcPrePostMeasSteps() {
    return getStringArrayProperty("TSC.CalcPrePostMeasSteps", "", ",");
  }

  public static String getSpecResistanceRangeCheckHoldReason() {
    return getStringProperty("SpecResistanceRangeCheckHoldReason", "SYSTEM");
  }

  public static String getYieldLimitFailureHoldReason() {
    return getStringProperty("YieldLimitFailureHoldReason", "SYSTEM");
  }


  public static String getYieldLimitFailureHoldReasonAOI() {
    // This uses its own "_AOI" key and a different default from getYieldLimitFailureHoldReason.
    return getStringProperty("YieldLimitFailureHoldReason_AOI", "OOC");
  }

  public static String getProberCumulativeFailureHoldReason() {
    return getStringProperty("ProberCumulativeFailureHoldReason", "Elec<SYL1");
  }

  public static String getResistivityMeasurementFailureHoldReason() {
    return getStringProperty("ResistivityMeasurementFailureHoldReason", "OOS");
  }

  /**
   * Switch for using batch wafer data collection.
   * 
   * @return true if UseBatchWaferDataCollection is set to true, false if it is false or empty.
   */
  public static boolean useBatchWaferDataCollection() {
    return getBooleanProperty("UseBatchWaferDataCollection", false);
  }

  /**
   * @return the prober equipment for the given system id, or "" if the system id is unknown.
   */
  public static String getTrackInProberEqp(String systmId) {

    // The mapping is fixed in code, not read from configuration. Matching ignores case, so "prb40"
    // also gives "Prober1". A null systmId throws NullPointerException.
    if (systmId.equalsIgnoreCase("PRB40")) {
      return "Prober1";
    } else if (systmId.equalsIgnoreCase("PRB41")) {
      return "Prober2";
    } else if (systmId.equalsIgnoreCase("PRB42")) {
      return "Prober3";
    } else if (systmId.equalsIgnoreCase("PRB43")) {
      return "Prober4";
    } else if (systmId.equalsIgnoreCase("PRB44")) {
      return "Prober5";
    } else if (systmId.equalsIgnoreCase("PRB45")) {
      return "Prober6";
    } else {
      return "";
    }
  }
}
