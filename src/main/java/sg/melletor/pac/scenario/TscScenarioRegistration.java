/*
 * Registers named triggers for an equipment-model scenario class into a trigger category, each
 * with a list of binding parameters for its inputs and, in one case, a result. The custom path
 * checks the scenario's declared methods by name and adds only the triggers whose handler exists.
 * The default path adds the whole set without any check. Each builder makes a fresh parameter list
 * and adds a TriggerImpl only if the category has no trigger of that name yet. The MES lot
 * triggers share bindMesParam, which picks Modbus or SECS/RMS service bindings from the scenario
 * class, and each builder prints and swallows its own exceptions so the next one still runs.
 */
package sg.melletor.pac.scenario;

import OutboundRequest.CommonOutboundRequest;

import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.trigger.TriggerCategoryImpl;
import de.melletor.pac.deo.trigger.TriggerImpl;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sg.melletor.pac.machine.CEquipment;
import sg.melletor.pac.machine.TscEquipment;
import sg.melletor.pac.scenario.modbus.w02.W02ModbusScenario;
import sg.melletor.services.camstar.CCamstarService;
import sg.melletor.services.modbus.SgdModBusServiceImpl;
import sg.melletor.services.modbus.W02ModBusService;

/**
 * Adds the TSC equipment class and trigger set to the generic registration; _triggerProvider,
 * isMethodDeclared, bindSecsAndRmsService and bindScenario are inherited and used here as given.
 */
public class TscScenarioRegistration extends ScenarioRegistration {

    /**
     * Hands the superclass the TSC default scenario as a fully qualified class name string from
     * getName, not as a Class object.
     */
    protected String getDefaultScenarioClass() {
        return TscDefaultEqModelScenario.class.getName();
    }
    /**
     * Trigger registration follows what the scenario implements: each handler name found in
     * declaredMethods adds its trigger. For example, a scenario declaring only eqpGoRemote and
     * eqpDisconnect among these names gets GoRemote and Disconnect on top of the superclass's
     * triggers. Names must match exactly.
     */
    @Override
    public void addEqModelScenarioTrigger(Class<?> scenarioClass, Method[] declaredMethods, TriggerCategoryImpl triggerCategory) {

        // The superclass registers first, so if it already added a trigger under one of these
        // names, the builders below find it and leave it in place.
        super.addEqModelScenarioTrigger(scenarioClass, declaredMethods, triggerCategory);

        if (isMethodDeclared(declaredMethods, "eqpRequestVariable"))
            addRequestVariableTrigger(triggerCategory, scenarioClass);

        if (isMethodDeclared(declaredMethods, "eqpRequestVariable"))
            addRequestVariableTrigger(triggerCategory, scenarioClass);

        if (isMethodDeclared(declaredMethods, "eqpGoRemote"))
            addGoRemoteTrigger(triggerCategory, scenarioClass);

        if (isMethodDeclared(declaredMethods, "eqpGoLocal"))
            addGoLocalTrigger(triggerCategory, scenarioClass);

        if (isMethodDeclared(declaredMethods, "eqpRequestEstablishConnection"))
            addRequestEstablishConnectionTrigger(triggerCategory, scenarioClass);

        if (isMethodDeclared(declaredMethods, "eqpDisconnect"))
            addDisconnectTrigger(triggerCategory, scenarioClass);

        // The handler eqpValidateValue leads to addUpdateValueTrigger, which registers the trigger
        // under the name ValidateValue.
        if (isMethodDeclared(declaredMethods, "eqpValidateValue"))
            addUpdateValueTrigger(triggerCategory, scenarioClass);

        if (isMethodDeclared(declaredMethods, "eqpMesTrackInLot"))
            addMesTrackInTrigger(triggerCategory, scenarioClass);

        if (isMethodDeclared(declaredMethods, "eqpMesTrackOutLot"))
            addMesTrackOutTrigger(triggerCategory, scenarioClass);

        if (isMethodDeclared(declaredMethods, "eqpMesRequestProcessData"))
            addMesRequestProcessDataTrigger(triggerCategory, scenarioClass);

        if (isMethodDeclared(declaredMethods, "eqpPerformOnline"))
            addPerformOnlineTrigger(triggerCategory, scenarioClass);

        if (isMethodDeclared(declaredMethods, "eqpMesTrackInSucceed"))
            addMesTrackInSucceedTrigger(triggerCategory, scenarioClass);

        if (isMethodDeclared(declaredMethods, "eqpMesTrackOutSucceed"))
            addMesTrackOutSucceedTrigger(triggerCategory, scenarioClass);
    }

    /**
     * Adds the full TSC set after the superclass defaults, with no check of declared methods. A
     * builder called more than once for the same category still leaves a single trigger, because
     * each one checks getTrigger before it adds.
     */
    @Override
    protected void addDefaultEqModelScenarioTrigger( Class<?> scenarioClass, TriggerCategoryImpl triggerCategory )
    {
        super.addDefaultEqModelScenarioTrigger(scenarioClass, triggerCategory);
        addRequestVariableTrigger(triggerCategory, scenarioClass);
        addGoRemoteTrigger(triggerCategory, scenarioClass);
        addGoLocalTrigger(triggerCategory, scenarioClass);
        addRequestEstablishConnectionTrigger(triggerCategory, scenarioClass);
        addDisconnectTrigger(triggerCategory, scenarioClass);
        addRequestVariableTrigger(triggerCategory, scenarioClass);
        addUpdateValueTrigger(triggerCategory, scenarioClass);
        addMesTrackInTrigger(triggerCategory, scenarioClass);
        addMesTrackOutTrigger(triggerCategory, scenarioClass);
        addMesRequestProcessDataTrigger(triggerCategory, scenarioClass);
        addPerformOnlineTrigger(triggerCategory, scenarioClass);
        addMesTrackInSucceedTrigger(triggerCategory, scenarioClass);
        addMesTrackOutSucceedTrigger(triggerCategory, scenarioClass);
    }

    /**
     * Builds the GoRemote list in this order: Equipment, then the SECS/RMS services, then the
     * scenario. GoLocal, RequestEstablishConnection and Disconnect use the same shape.
     */
    private void addGoRemoteTrigger(TriggerCategoryImpl triggerCategory, Class<?> scnearioClass) {
        try {
            List<BindingParameter> bindingParameters = new ArrayList<>();
            // The Equipment type comes from createEquipmentClass, so a subclass that overrides it
            // changes the Equipment binding of every trigger built in this class.
            bindingParameters.add(BindingParameter.createBindingInputParameter("Equipment", createEquipmentClass()));
            bindSecsAndRmsService(bindingParameters);
            bindScenario(bindingParameters, scnearioClass);

            // This check stops the method from adding a second GoRemote trigger. When one already
            // exists, the list built above is simply discarded.
            if (triggerCategory.getTrigger("GoRemote") == null) {
                TriggerImpl trigger = new TriggerImpl(_triggerProvider, triggerCategory, "GoRemote", bindingParameters);
                triggerCategory.addTrigger(trigger);
            }
        } catch (Exception e) {
            // The failure is printed to standard error and the method returns normally, so the
            // caller goes on registering the rest.
            e.printStackTrace();
        }
    }

    private void addGoLocalTrigger(TriggerCategoryImpl triggerCategory, Class<?> scnearioClass) {
        try {
            List<BindingParameter> bindingParameters = new ArrayList<>();
            bindingParameters.add(BindingParameter.createBindingInputParameter("Equipment", createEquipmentClass()));
            bindSecsAndRmsService(bindingParameters);
            bindScenario(bindingParameters, scnearioClass);

            if (triggerCategory.getTrigger("GoLocal") == null) {
                TriggerImpl trigger = new TriggerImpl(_triggerProvider, triggerCategory, "GoLocal", bindingParameters);
                triggerCategory.addTrigger(trigger);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addRequestEstablishConnectionTrigger(TriggerCategoryImpl triggerCategory, Class<?> scnearioClass) {
        try {
            List<BindingParameter> bindingParameters = new ArrayList<>();
            bindingParameters.add(BindingParameter.createBindingInputParameter("Equipment", createEquipmentClass()));
            bindSecsAndRmsService(bindingParameters);
            bindScenario(bindingParameters, scnearioClass);

            if (triggerCategory.getTrigger("RequestEstablishConnection") == null) {
                TriggerImpl trigger = new TriggerImpl(_triggerProvider, triggerCategory, "RequestEstablishConnection", bindingParameters);
                triggerCategory.addTrigger(trigger);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All parameters come from bindMesParam: Equipment, CamstarService, InputXml, EquipmentId and
     * OutboundRequest, then either ModbusService or the SECS/RMS services, then the scenario.
     */
    protected void addMesTrackInTrigger(TriggerCategoryImpl triggerCategory, Class<?> scenarioClass) {
        try {
            List<BindingParameter> bindingParameters = new ArrayList<>();
            bindMesParam(scenarioClass, bindingParameters);

            if (triggerCategory.getTrigger("MesTrackInLot") == null) {
                TriggerImpl trigger = new TriggerImpl(_triggerProvider, triggerCategory, "MesTrackInLot", bindingParameters);
                triggerCategory.addTrigger(trigger);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by the four MES lot builders (TrackIn, TrackOut, TrackInSucceed and TrackOutSucceed).
     * It appends to the caller's list instead of creating one, so a caller can put its own
     * parameters first, as the Succeed builders do with Parameters.
     */
    private void bindMesParam(Class<?> scenarioClass, List<BindingParameter> bindingParameters) {
        bindingParameters.add(BindingParameter.createBindingInputParameter("Equipment", createEquipmentClass()));
        bindingParameters.add(BindingParameter.createBindingInputParameter("CamstarService", CCamstarService.class));
        // The MES input XML and the equipment id are both bound as plain Strings.
        bindingParameters.add(BindingParameter.createBindingInputParameter("InputXml", String.class));
        bindingParameters.add(BindingParameter.createBindingInputParameter("EquipmentId", String.class));
        bindingParameters.add(BindingParameter.createBindingInputParameter("OutboundRequest", CommonOutboundRequest.class));

        // The check compares fully qualified names, not class identity, so only W02ModbusScenario
        // itself gets the Modbus service. A subclass of it has a different name and gets the
        // SECS/RMS services instead.
        if(scenarioClass.getName().equals(W02ModbusScenario.class.getName()))
        {
            bindModbusService(bindingParameters);
        }
        else
        {
            bindSecsAndRmsService(bindingParameters);
        }

        // The scenario binding is appended last in both branches.
        bindScenario(bindingParameters, scenarioClass);
    }

    /**
     * Adds a ModbusService input typed as W02ModBusService. If that throws, the list is left
     * without it and only the stack trace is printed.
     */
    protected void bindModbusService(List<BindingParameter> bindingMap)
    {
        try {
            bindingMap.add(BindingParameter.createBindingInputParameter ("ModbusService", W02ModBusService.class ));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the same parameter list as MesTrackInLot; only the trigger name differs.
     */
    protected void addMesTrackOutTrigger(TriggerCategoryImpl triggerCategory, Class<?> scenarioClass) {
        try {
            List<BindingParameter> bindingParameters = new ArrayList<>();
            bindMesParam(scenarioClass, bindingParameters);

            if (triggerCategory.getTrigger("MesTrackOutLot") == null) {
                TriggerImpl trigger = new TriggerImpl(_triggerProvider, triggerCategory, "MesTrackOutLot", bindingParameters);
                triggerCategory.addTrigger(trigger);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds its own list instead of calling bindMesParam, so it has no EquipmentId or
     * OutboundRequest. It binds the SECS/RMS services even when the scenario is W02ModbusScenario.
     */
    protected void addMesRequestProcessDataTrigger(TriggerCategoryImpl triggerCategory, Class<?> scenarioClass) {
        try {
            List<BindingParameter> bindingParameters = new ArrayList<>();
            bindingParameters.add(BindingParameter.createBindingInputParameter("Equipment", createEquipmentClass()));
            bindingParameters.add(BindingParameter.createBindingInputParameter("CamstarService", CCamstarService.class));
            bindingParameters.add(BindingParameter.createBindingInputParameter("InputXml", String.class));
            // The service bindings come after the three MES inputs and before the scenario.
            bindSecsAndRmsService(bindingParameters);
            bindScenario(bindingParameters, scenarioClass);

            if (triggerCategory.getTrigger("MesRequestProcessData") == null) {
                TriggerImpl trigger = new TriggerImpl(_triggerProvider, triggerCategory, "MesRequestProcessData", bindingParameters);
                triggerCategory.addTrigger(trigger);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registered under the name ValidateValue, with a Map named Parameters bound right after
     * Equipment.
     */
    private void addUpdateValueTrigger(TriggerCategoryImpl triggerCategory, Class<?> scenarioClass) {
        try {
            List<BindingParameter> bindingParameters = new ArrayList<>();
            bindingParameters.add(BindingParameter.createBindingInputParameter("Equipment", createEquipmentClass()));
            // The raw Map type is bound, so the binding fixes no key or value types.
            bindingParameters.add(BindingParameter.createBindingInputParameter("Parameters", Map.class ));
            bindSecsAndRmsService(bindingParameters);
            bindScenario(bindingParameters, scenarioClass);

            if (triggerCategory.getTrigger("ValidateValue") == null) {
                TriggerImpl trigger = new TriggerImpl(_triggerProvider, triggerCategory, "ValidateValue", bindingParameters);
                triggerCategory.addTrigger(trigger);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addDisconnectTrigger(TriggerCategoryImpl triggerCategory, Class<?> scnearioClass) {
        try {
            List<BindingParameter> bindingParameters = new ArrayList<>();
            bindingParameters.add(BindingParameter.createBindingInputParameter("Equipment", createEquipmentClass()));
            bindSecsAndRmsService(bindingParameters);
            bindScenario(bindingParameters, scnearioClass);

            if (triggerCategory.getTrigger("Disconnect") == null) {
                TriggerImpl trigger = new TriggerImpl(_triggerProvider, triggerCategory, "Disconnect", bindingParameters);
                triggerCategory.addTrigger(trigger);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has the same parameter shape as ValidateValue: Equipment, the Parameters map, the SECS/RMS
     * services, then the scenario.
     */
    protected void addPerformOnlineTrigger(TriggerCategoryImpl triggerCategory, Class<?> scnearioClass) {
        try {
            List<BindingParameter> bindingParameters = new ArrayList<>();
            bindingParameters.add(BindingParameter.createBindingInputParameter("Equipment", createEquipmentClass()));
            bindingParameters.add(BindingParameter.createBindingInputParameter("Parameters", Map.class ));
            bindSecsAndRmsService(bindingParameters);
            bindScenario(bindingParameters, scnearioClass);

            if (triggerCategory.getTrigger("PerformOnline") == null) {
                TriggerImpl trigger = new TriggerImpl(_triggerProvider, triggerCategory, "PerformOnline", bindingParameters);
                triggerCategory.addTrigger(trigger);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The only builder here with a result parameter. VariableName is a String input and
     * VariableValue is a String result, so the trigger takes a name and yields a value.
     */
    protected void addRequestVariableTrigger(TriggerCategoryImpl triggerCategory, Class<?> scenarioClass) {
        try {
            List<BindingParameter> bindingParameters = new ArrayList<>();
            bindingParameters.add(BindingParameter.createBindingInputParameter("Equipment", createEquipmentClass()));
            bindingParameters.add(BindingParameter.createBindingInputParameter("VariableName", String.class ));
            // The result parameter is created with createBindingResultParameter, unlike every
            // other binding in this class.
            bindingParameters.add(BindingParameter.createBindingResultParameter("VariableValue", String.class ));
            bindSecsAndRmsService(bindingParameters);
            bindScenario(bindingParameters, scenarioClass);

            if (triggerCategory.getTrigger("RequestVariable") == null) {
                TriggerImpl trigger = new TriggerImpl(_triggerProvider, triggerCategory, "RequestVariable", bindingParameters);
                triggerCategory.addTrigger(trigger);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A protected hook that returns TscEquipment, bounded by CEquipment. All Equipment bindings in
     * this class go through it.
     */
    protected Class<? extends CEquipment> createEquipmentClass() {
        return TscEquipment.class;
    }

    /**
     * Builds Parameters followed by the full MES list from bindMesParam, the same shape
     * MesTrackInSucceed uses.
     */
    protected void addMesTrackOutSucceedTrigger(TriggerCategoryImpl triggerCategory, Class<?> scnearioClass) {
        try {
            List<BindingParameter> bindingParameters = new ArrayList<>();
            // Parameters is added before bindMesParam runs, so the map comes ahead of Equipment in
            // the list.
            bindingParameters.add(BindingParameter.createBindingInputParameter("Parameters", Map.class ));
            bindMesParam(scnearioClass, bindingParameters);

            // The trigger name is the literal MesTrackOutSuceed. The existence check and the
            // constructor use the same string, so any lookup must use that exact spelling.
            if (triggerCategory.getTrigger("MesTrackOutSuceed") == null) {
                TriggerImpl trigger = new TriggerImpl(_triggerProvider, triggerCategory, "MesTrackOutSuceed", bindingParameters);
                triggerCategory.addTrigger(trigger);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the Parameters map first, then the MES list from bindMesParam, and registers the result
     * as MesTrackInSucceed.
     */
    protected void addMesTrackInSucceedTrigger(TriggerCategoryImpl triggerCategory, Class<?> scenarioClass) {
        try {
            List<BindingParameter> bindingParameters = new ArrayList<>();
            bindingParameters.add(BindingParameter.createBindingInputParameter("Parameters", Map.class ));
            bindMesParam(scenarioClass, bindingParameters);

            if (triggerCategory.getTrigger("MesTrackInSucceed") == null) {
                TriggerImpl trigger = new TriggerImpl(_triggerProvider, triggerCategory, "MesTrackInSucceed", bindingParameters);
                triggerCategory.addTrigger(trigger);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds ModbusEvent, typed as SgdModBusServiceImpl.ModBusEvent, and the same W02ModBusService
     * binding that bindModbusService adds. Any exception is printed and swallowed, which can leave
     * the list with only the first of the two.
     */
    protected void bindModbusEvent(List<BindingParameter> bindingMap) {
        try {
            bindingMap.add( BindingParameter.createBindingInputParameter ("ModbusEvent", SgdModBusServiceImpl.ModBusEvent.class ) );
            bindingMap.add(BindingParameter.createBindingInputParameter ("ModbusService", W02ModBusService.class ));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
