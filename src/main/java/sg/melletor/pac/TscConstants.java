package sg.melletor.pac;

/**
 * This class contains application constants.
 * 
 */
public interface TscConstants {

  // Translation attribute
  public static final String LOT_ATTR_MODEL_NUMBER = "ModelNumber";
  /**
   * Note: Though there are 4 attributes, possibly only 1 is assigned. To find all assigned
   * attributes, loop them.
   */
  public static final String LOT_ATTR_MEAS_TYPE_1 = "MeasurementType1";
  /**
   * Types 2 to 4 may be unset on a lot. Read all four and skip the empty ones rather than assuming
   * a fixed count.
   */
  public static final String LOT_ATTR_MEAS_TYPE_2 = "MeasurementType2";
  public static final String LOT_ATTR_MEAS_TYPE_3 = "MeasurementType3";
  public static final String LOT_ATTR_MEAS_TYPE_4 = "MeasurementType4";
  public static final String LOT_ATTR_FIRST_WAFER_SCRIBE = "FirstWaferScribe";

  /**
   * The value starts with an underscore so it can follow a name, e.g. "ChamberA" plus this suffix
   * gives "ChamberA_RunCount".
   */
  public static final String LOT_ATTR_CHAMBER_RUN_COUNT_POSTFIX = "_RunCount";

  // MES Attribute
  /** Pending measurement spec for an asynchronous measurement result. */
  public static final String LOT_MES_ATTR_PENDING_MEASUREMENT_SPEC = "tscPendingMeasureSpec";

  /* Save current used PM used name for checking */
  public static final String LOT_MES_ATTR_USED_PM = "tscPMUsedName";

  /*
   * Save the virtual run count before the fail lot transfer to next process step. Virtual Run
   * Count.
   */
  public static final String LOT_MES_ATTR_VIRTUAL_RUN_COUNT = "tscEapContext01";
  /* Save last process equipment */
  public static final String LOT_MES_ATTR_LAST_PROCESS_EQP = "tscLastProcessEqp";
  /* Save last process recipe */
  public static final String LOT_MES_ATTR_LAST_PROCESS_RECIPE = "tscLastProcessRecipe";
  /* Save Run count */
  public static final String LOT_MES_ATTR_RUN_COUNT = "tscRunCount";
  /* Save measurement point value before process */
  public static final String LOT_MES_ATTR_PRE_MEASURE_VALUE = "tscPreMeasureValue";
  /* Save pre d recipe */
  public static final String LOT_MES_ATTR_PRE_D_RECIPE = "tscPreDRecipe";
  /* Save drive-in recipe */
  public static final String LOT_MES_ATTR_DRIVE_IN_RECIPE = "tscDriveInRecipe";
  /* Save run count in Spec */
  public static final String LOT_MES_ATTR_VIRTUAL_RUN_SPEC_AFTER = "tscEapContext05";
  /* Save last resistance value */
  public static final String LOT_MES_ATTR_TSC_RESISTANCE = "tscResistance";
  /** Save flag for the lot will trigger the equipment attributes range check */
  public static final String LOT_MES_ATTR_TSC_IS_REQUIRED_RANGE_CHECK = "tscIsRequiredRangeCheck";
  /** If need to calculate the yield, this attribute is the Yield Failure limit value, e.g. 90. */
  public static final String LOT_YIELD_FAILURE_LIMIT = "YieldFailureLimit";

  /**
   * If need to calculate the yield, this attribute is whether cancel can trigger virtual run
   * equipment change, e.g. true.
   */
  public static final String LOT_IS_VIRTUAL_RUN_CANCEL_TRACKIN = "IsVirtualRunCancelTrackIn";

  // Current Processing data(Lot Level)
  /** Epi thickness of current P and N wafer */
  public static final String PN_MES_ATTR_TSC_EPI_THICKNESS = "tscEpiThickness";

  // Current Process data (Wafer level)
  /** Wafer reject quantity. */
  public static final String WIP_DATA_WAFER_REJECT_QTY = "tscWaferRejectQty";
  /** Lot reject quantity. */
  public static final String WIP_DATA_LOT_REJECT_QTY = "tscLotRejectQty";

  /** Name of the chart specification. */
  public static final String SPC_HEADER_NAME = "SpcHeader";

  /** Name of the chart data. */
  public static final String SPC_DATA_NAME = "SpcData";

  /* Equipment Attribute */
  /* RunCount data collection */
  public static final String EQP_ATTR_MODBUS_RUN_COUNT = "ModbusRunCount";
  /* Dummy lot id */
  public static final String EQP_ATTR_DUMMY_LOT_ID = "DummyLotId";
  /* Save last alternate chamber */
  public static final String EQP_ATTR_LAST_ALTERNATE_CHAMBER = "LastAlternateChamber";
  /* Tester Test Lot Workflow */
  public static final String EQP_ATTR_TEST_LOT_WORKFLOW = "tscTestLotWorkflow";

  /* Mark lot is first lot within a batch */
  public static final String MATERIAL_ATTR_FIRST_LOT_IN_BATCH = "FirstLotInBatch";
  /* Mark lot is pending hold */
  public static final String MATERIAL_IS_LOT_PENDING_HOLD = "IsLotPendingHold";

  /* Enum Prefixes of WaferBonding Excel Report */
  public static final String EXCEL_OUTPUT_SAMPLE = "Sample";
  /**
   * These are prefixes. Changing a value changes every name built from it.
   */
  public static final String EXCEL_OUTPUT_INKED = "Inked";
  public static final String EXCEL_OUTPUT_SUMMARY = "Summary";
}
