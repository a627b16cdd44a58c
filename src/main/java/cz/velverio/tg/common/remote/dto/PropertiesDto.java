/*
 * Holds a fixed set of configuration settings, each stored as a PropertyDto typed Boolean,
 * Integer, Long or String. The object can be filled in one of two ways. The positional constructor
 * takes every setting already built and stores each argument in the field of the same name. The
 * Map constructor reads text values keyed by "config" plus the field name with its first letter
 * upper-cased, parses each one by its declared type and leaves absent keys as null. Once built,
 * nothing in the class reassigns a field, and callers read settings only through the final
 * getters, which return the stored PropertyDto references themselves.
 */
package cz.velverio.tg.common.remote.dto;

import java.util.Map;

/**
 * Any field may be null. The Map constructor skips keys it does not find, and the positional
 * constructor stores whatever it is handed, null included, so callers should check each getter's
 * result before unpacking it.
 */
public class PropertiesDto {

    /**
     * Fields follow the same order as the positional constructor's parameters and assignments, not
     * the alphabetical order of the getters. Adding a setting therefore means editing the field
     * list, both constructors and the getter block together, keeping the order where it matters.
     */
    private PropertyDto<Boolean> offlineWarn;
    private PropertyDto<Boolean> heartbeat;
    private PropertyDto<Boolean> loneWorkerBatteryOnly;
    private PropertyDto<Boolean> hwAlarmButton;
    private PropertyDto<Boolean> throwDetector;
    /**
     * Integer settings like this one come from Integer.parseInt when built from a map, so only
     * whole decimal text within the int range can reach them that way.
     */
    private PropertyDto<Integer> soundVolume;
    /**
     * String settings are stored unparsed. The class puts no rule on their format, so an empty
     * string or any other text survives exactly as given.
     */
    private PropertyDto<String> uiButtonsOrder;
    private PropertyDto<Boolean> patrolManualStart;
    private PropertyDto<Boolean> upgradable;
    private PropertyDto<Integer> throwDetectorThresholdHigh;
    private PropertyDto<Boolean> loneWorker;
    private PropertyDto<Integer> heartbeatInterval;
    private PropertyDto<Integer> angleDetectorTime;
    private PropertyDto<Boolean> loneWorkerPatrolOnly;
    /**
     * This is a Long setting, parsed with Long.parseLong on the Map path. Text such as
     * "3000000000" is accepted here, but the same text would fail on an Integer field because it
     * exceeds the int range.
     */
    private PropertyDto<Long> offlineWarnForcePostponeInterval;
    private PropertyDto<Integer> throwDetectorCount;
    private PropertyDto<Integer> throwDetectorThresholdLow;
    private PropertyDto<Boolean> requirePinOnLogout;
    private PropertyDto<Boolean> gps;
    private PropertyDto<Boolean> wifiKeepOn;
    private PropertyDto<Integer> heartbeatMinimum;
    private PropertyDto<Integer> gpsInterval;
    private PropertyDto<Boolean> phoneCallLongPress;
    private PropertyDto<Integer> loneWorkerAliveInterval;
    private PropertyDto<Integer> throwDetectorCountOver;
    private PropertyDto<Boolean> loneWorkerActionSms;
    private PropertyDto<Integer> fallDetectorBoundMigration;
    private PropertyDto<Boolean> idleDetector;
    private PropertyDto<Integer> gpsChargingInterval;
    private PropertyDto<Integer> loneWorkerPrealarmTimeout;
    private PropertyDto<Integer> throwDetectorCountUnder;
    private PropertyDto<Integer> ringSoundVolume;
    private PropertyDto<Boolean> preventSleeping;
    private PropertyDto<String> loneWorkerSmsContacts;
    private PropertyDto<Boolean> refreshOnDemand;
    private PropertyDto<Integer> heartbeatMaximum;
    /**
     * Typed String even though many neighbouring settings are Boolean, so it reaches the object as
     * unparsed text rather than true or false.
     */
    private PropertyDto<String> periodicConfirmationCharging;
    private PropertyDto<Boolean> offbodyDetector;
    private PropertyDto<Boolean> uiButtonsDisplayNames;
    private PropertyDto<Boolean> phoneUseWhitelist;
    private PropertyDto<Boolean> silentAlarm;
    private PropertyDto<Boolean> loneWorkerActionAlarm;
    private PropertyDto<String> loneWorkerCallContacts;
    private PropertyDto<Integer> maxRingSoundVolume;
    private PropertyDto<Boolean> bluetoothPatrol;
    private PropertyDto<Integer> fallDetectorBound;
    private PropertyDto<Boolean> apnKeepOn;
    private PropertyDto<Integer> loneWorkerIntervalWarn;
    private PropertyDto<Integer> maxSoundVolume;
    /**
     * Also a Long setting. Its two siblings with similar names are stored separately, and nothing
     * here derives one from another.
     */
    private PropertyDto<Long> offlineWarnInterval;
    private PropertyDto<Boolean> loneWorkerActionCall;
    private PropertyDto<String> phoneContacts;
    private PropertyDto<Integer> idleDetectorInterval;
    private PropertyDto<Boolean> soundVolumeRemote;
    private PropertyDto<Integer> loneWorkerCallCount;
    private PropertyDto<Integer> loneWorkerInterval;
    private PropertyDto<Boolean> bluetoothKeepOn;
    private PropertyDto<Boolean> attachmentsThermo;
    private PropertyDto<Boolean> periodicConfirmationUserOnly;
    private PropertyDto<Integer> angleDetectorMax;
    private PropertyDto<Boolean> uiGuard;
    private PropertyDto<Boolean> loneWorkerUserOnly;
    private PropertyDto<Long> offlineWarnPostponeInterval;
    private PropertyDto<Boolean> uiDisplayKeepOn;
    private PropertyDto<Boolean> angleDetector;
    private PropertyDto<Boolean> periodicConfirmationInactivePatrolOnly;
    /**
     * Stored as raw text. Whatever format the value follows is not checked or split by this class.
     */
    private PropertyDto<String> photoResolution;
    private PropertyDto<Boolean> fallDetector;
    private PropertyDto<Boolean> loneWorkerAlive;
    private PropertyDto<Boolean> gpsPatrolOnly;

    /**
     * Arguments are matched purely by position, and many neighbouring parameters share a type.
     * Swapping two PropertyDto<Boolean> arguments at a call site still compiles, but stores each
     * value under the wrong setting. No argument is checked, so a null argument becomes a null
     * field.
     */
    public PropertiesDto(PropertyDto<Boolean> offlineWarn,
                         PropertyDto<Boolean> heartbeat,
                         PropertyDto<Boolean> loneWorkerBatteryOnly,
                         PropertyDto<Boolean> hwAlarmButton,
                         PropertyDto<Boolean> throwDetector,
                         PropertyDto<Integer> soundVolume,
                         PropertyDto<String> uiButtonsOrder,
                         PropertyDto<Boolean> patrolManualStart,
                         PropertyDto<Boolean> upgradable,
                         PropertyDto<Integer> throwDetectorThresholdHigh,
                         PropertyDto<Boolean> loneWorker,
                         PropertyDto<Integer> heartbeatInterval,
                         PropertyDto<Integer> angleDetectorTime,
                         PropertyDto<Boolean> loneWorkerPatrolOnly,
                         PropertyDto<Long> offlineWarnForcePostponeInterval,
                         PropertyDto<Integer> throwDetectorCount,
                         PropertyDto<Integer> throwDetectorThresholdLow,
                         PropertyDto<Boolean> requirePinOnLogout,
                         PropertyDto<Boolean> gps,
                         PropertyDto<Boolean> wifiKeepOn,
                         PropertyDto<Integer> heartbeatMinimum,
                         PropertyDto<Integer> gpsInterval,
                         PropertyDto<Boolean> phoneCallLongPress,
                         PropertyDto<Integer> loneWorkerAliveInterval,
                         PropertyDto<Integer> throwDetectorCountOver,
                         PropertyDto<Boolean> loneWorkerActionSms,
                         PropertyDto<Integer> fallDetectorBoundMigration,
                         PropertyDto<Boolean> idleDetector,
                         PropertyDto<Integer> gpsChargingInterval,
                         PropertyDto<Integer> loneWorkerPrealarmTimeout,
                         PropertyDto<Integer> throwDetectorCountUnder,
                         PropertyDto<Integer> ringSoundVolume,
                         PropertyDto<Boolean> preventSleeping,
                         PropertyDto<String> loneWorkerSmsContacts,
                         PropertyDto<Boolean> refreshOnDemand,
                         PropertyDto<Integer> heartbeatMaximum,
                         PropertyDto<String> periodicConfirmationCharging,
                         PropertyDto<Boolean> offbodyDetector,
                         PropertyDto<Boolean> uiButtonsDisplayNames,
                         PropertyDto<Boolean> phoneUseWhitelist,
                         PropertyDto<Boolean> silentAlarm,
                         PropertyDto<Boolean> loneWorkerActionAlarm,
                         PropertyDto<String> loneWorkerCallContacts,
                         PropertyDto<Integer> maxRingSoundVolume,
                         PropertyDto<Boolean> bluetoothPatrol,
                         PropertyDto<Integer> fallDetectorBound,
                         PropertyDto<Boolean> apnKeepOn,
                         PropertyDto<Integer> loneWorkerIntervalWarn,
                         PropertyDto<Integer> maxSoundVolume,
                         PropertyDto<Long> offlineWarnInterval,
                         PropertyDto<Boolean> loneWorkerActionCall,
                         PropertyDto<String> phoneContacts,
                         PropertyDto<Integer> idleDetectorInterval,
                         PropertyDto<Boolean> soundVolumeRemote,
                         PropertyDto<Integer> loneWorkerCallCount,
                         PropertyDto<Integer> loneWorkerInterval,
                         PropertyDto<Boolean> bluetoothKeepOn,
                         PropertyDto<Boolean> attachmentsThermo,
                         PropertyDto<Boolean> periodicConfirmationUserOnly,
                         PropertyDto<Integer> angleDetectorMax,
                         PropertyDto<Boolean> uiGuard,
                         PropertyDto<Boolean> loneWorkerUserOnly,
                         PropertyDto<Long> offlineWarnPostponeInterval,
                         PropertyDto<Boolean> uiDisplayKeepOn,
                         PropertyDto<Boolean> angleDetector,
                         PropertyDto<Boolean> periodicConfirmationInactivePatrolOnly,
                         PropertyDto<String> photoResolution,
                         PropertyDto<Boolean> fallDetector,
                         PropertyDto<Boolean> loneWorkerAlive,
                         PropertyDto<Boolean> gpsPatrolOnly) {
        // Each assignment copies the reference, so the object passed in is the same one a getter
        // later returns; this holder shares it with the caller instead of keeping its own copy.
        this.offlineWarn = offlineWarn;
        this.heartbeat = heartbeat;
        this.loneWorkerBatteryOnly = loneWorkerBatteryOnly;
        this.hwAlarmButton = hwAlarmButton;
        this.throwDetector = throwDetector;
        this.soundVolume = soundVolume;
        this.uiButtonsOrder = uiButtonsOrder;
        this.patrolManualStart = patrolManualStart;
        this.upgradable = upgradable;
        this.throwDetectorThresholdHigh = throwDetectorThresholdHigh;
        this.loneWorker = loneWorker;
        this.heartbeatInterval = heartbeatInterval;
        this.angleDetectorTime = angleDetectorTime;
        this.loneWorkerPatrolOnly = loneWorkerPatrolOnly;
        // Assignments touch only their own field, so their order has no effect on the result.
        // Keeping them in parameter order makes a skipped setting easy to spot against the
        // parameter list.
        this.offlineWarnForcePostponeInterval = offlineWarnForcePostponeInterval;
        this.throwDetectorCount = throwDetectorCount;
        this.throwDetectorThresholdLow = throwDetectorThresholdLow;
        this.requirePinOnLogout = requirePinOnLogout;
        this.gps = gps;
        this.wifiKeepOn = wifiKeepOn;
        this.heartbeatMinimum = heartbeatMinimum;
        this.gpsInterval = gpsInterval;
        this.phoneCallLongPress = phoneCallLongPress;
        this.loneWorkerAliveInterval = loneWorkerAliveInterval;
        this.throwDetectorCountOver = throwDetectorCountOver;
        this.loneWorkerActionSms = loneWorkerActionSms;
        this.fallDetectorBoundMigration = fallDetectorBoundMigration;
        this.idleDetector = idleDetector;
        this.gpsChargingInterval = gpsChargingInterval;
        this.loneWorkerPrealarmTimeout = loneWorkerPrealarmTimeout;
        this.throwDetectorCountUnder = throwDetectorCountUnder;
        this.ringSoundVolume = ringSoundVolume;
        this.preventSleeping = preventSleeping;
        this.loneWorkerSmsContacts = loneWorkerSmsContacts;
        this.refreshOnDemand = refreshOnDemand;
        this.heartbeatMaximum = heartbeatMaximum;
        this.periodicConfirmationCharging = periodicConfirmationCharging;
        this.offbodyDetector = offbodyDetector;
        this.uiButtonsDisplayNames = uiButtonsDisplayNames;
        this.phoneUseWhitelist = phoneUseWhitelist;
        this.silentAlarm = silentAlarm;
        this.loneWorkerActionAlarm = loneWorkerActionAlarm;
        this.loneWorkerCallContacts = loneWorkerCallContacts;
        this.maxRingSoundVolume = maxRingSoundVolume;
        this.bluetoothPatrol = bluetoothPatrol;
        this.fallDetectorBound = fallDetectorBound;
        this.apnKeepOn = apnKeepOn;
        this.loneWorkerIntervalWarn = loneWorkerIntervalWarn;
        this.maxSoundVolume = maxSoundVolume;
        this.offlineWarnInterval = offlineWarnInterval;
        this.loneWorkerActionCall = loneWorkerActionCall;
        this.phoneContacts = phoneContacts;
        this.idleDetectorInterval = idleDetectorInterval;
        this.soundVolumeRemote = soundVolumeRemote;
        this.loneWorkerCallCount = loneWorkerCallCount;
        this.loneWorkerInterval = loneWorkerInterval;
        this.bluetoothKeepOn = bluetoothKeepOn;
        this.attachmentsThermo = attachmentsThermo;
        this.periodicConfirmationUserOnly = periodicConfirmationUserOnly;
        this.angleDetectorMax = angleDetectorMax;
        this.uiGuard = uiGuard;
        this.loneWorkerUserOnly = loneWorkerUserOnly;
        this.offlineWarnPostponeInterval = offlineWarnPostponeInterval;
        this.uiDisplayKeepOn = uiDisplayKeepOn;
        this.angleDetector = angleDetector;
        this.periodicConfirmationInactivePatrolOnly = periodicConfirmationInactivePatrolOnly;
        this.photoResolution = photoResolution;
        this.fallDetector = fallDetector;
        this.loneWorkerAlive = loneWorkerAlive;
        // Last assignment. A setting added to the parameter list but not assigned here would
        // compile yet leave its field null.
        this.gpsPatrolOnly = gpsPatrolOnly;
    }

    /**
     * Getters are alphabetical and declared final, so a subclass cannot change what a setting
     * reads as. Each returns its field directly, which is null when the setting was absent from
     * the source map or passed as null.
     */
    public final PropertyDto<Boolean> getAngleDetector() {
        return angleDetector;
    }

    /**
     * Returned independently of getAngleDetector. A value here may be present even when the
     * matching Boolean setting is null or false, because the class never ties the two together.
     */
    public final PropertyDto<Integer> getAngleDetectorMax() {
        return angleDetectorMax;
    }

    public final PropertyDto<Integer> getAngleDetectorTime() {
        return angleDetectorTime;
    }

    public final PropertyDto<Boolean> getApnKeepOn() {
        return apnKeepOn;
    }

    public final PropertyDto<Boolean> getAttachmentsThermo() {
        return attachmentsThermo;
    }

    public final PropertyDto<Boolean> getBluetoothKeepOn() {
        return bluetoothKeepOn;
    }

    public final PropertyDto<Boolean> getBluetoothPatrol() {
        return bluetoothPatrol;
    }

    public final PropertyDto<Boolean> getFallDetector() {
        return fallDetector;
    }

    /**
     * fallDetectorBound and fallDetectorBoundMigration are separate Integer settings read from
     * distinct keys. Neither getter derives its result from the other.
     */
    public final PropertyDto<Integer> getFallDetectorBound() {
        return fallDetectorBound;
    }

    public final PropertyDto<Integer> getFallDetectorBoundMigration() {
        return fallDetectorBoundMigration;
    }

    public final PropertyDto<Boolean> getGps() {
        return gps;
    }

    /**
     * The interval used while charging is its own setting. When it is null, this class supplies no
     * fallback from getGpsInterval; any such fallback is up to the caller.
     */
    public final PropertyDto<Integer> getGpsChargingInterval() {
        return gpsChargingInterval;
    }

    public final PropertyDto<Integer> getGpsInterval() {
        return gpsInterval;
    }

    public final PropertyDto<Boolean> getGpsPatrolOnly() {
        return gpsPatrolOnly;
    }

    public final PropertyDto<Boolean> getHeartbeat() {
        return heartbeat;
    }

    /**
     * The interval, minimum and maximum are stored side by side without comparison. Whether the
     * interval falls between the other two is left to callers.
     */
    public final PropertyDto<Integer> getHeartbeatInterval() {
        return heartbeatInterval;
    }

    /**
     * Returned as stored. A map giving a maximum below the minimum still produces both values
     * unchanged.
     */
    public final PropertyDto<Integer> getHeartbeatMaximum() {
        return heartbeatMaximum;
    }

    public final PropertyDto<Integer> getHeartbeatMinimum() {
        return heartbeatMinimum;
    }

    public final PropertyDto<Boolean> getHwAlarmButton() {
        return hwAlarmButton;
    }

    public final PropertyDto<Boolean> getIdleDetector() {
        return idleDetector;
    }

    public final PropertyDto<Integer> getIdleDetectorInterval() {
        return idleDetectorInterval;
    }

    public final PropertyDto<Boolean> getLoneWorker() {
        return loneWorker;
    }

    public final PropertyDto<Boolean> getLoneWorkerActionAlarm() {
        return loneWorkerActionAlarm;
    }

    public final PropertyDto<Boolean> getLoneWorkerActionCall() {
        return loneWorkerActionCall;
    }

    public final PropertyDto<Boolean> getLoneWorkerActionSms() {
        return loneWorkerActionSms;
    }

    public final PropertyDto<Boolean> getLoneWorkerAlive() {
        return loneWorkerAlive;
    }

    public final PropertyDto<Integer> getLoneWorkerAliveInterval() {
        return loneWorkerAliveInterval;
    }

    public final PropertyDto<Boolean> getLoneWorkerBatteryOnly() {
        return loneWorkerBatteryOnly;
    }

    public final PropertyDto<String> getLoneWorkerCallContacts() {
        return loneWorkerCallContacts;
    }

    /**
     * Returns a count as a PropertyDto<Integer>. A value of 0 is a real setting, distinct from the
     * null returned when the key was missing.
     */
    public final PropertyDto<Integer> getLoneWorkerCallCount() {
        return loneWorkerCallCount;
    }

    public final PropertyDto<Integer> getLoneWorkerInterval() {
        return loneWorkerInterval;
    }

    public final PropertyDto<Integer> getLoneWorkerIntervalWarn() {
        return loneWorkerIntervalWarn;
    }

    public final PropertyDto<Boolean> getLoneWorkerPatrolOnly() {
        return loneWorkerPatrolOnly;
    }

    public final PropertyDto<Integer> getLoneWorkerPrealarmTimeout() {
        return loneWorkerPrealarmTimeout;
    }

    public final PropertyDto<String> getLoneWorkerSmsContacts() {
        return loneWorkerSmsContacts;
    }

    public final PropertyDto<Boolean> getLoneWorkerUserOnly() {
        return loneWorkerUserOnly;
    }

    /**
     * The maximum and the current ring volume are independent. Keeping getRingSoundVolume within
     * this bound is up to callers.
     */
    public final PropertyDto<Integer> getMaxRingSoundVolume() {
        return maxRingSoundVolume;
    }

    /**
     * As with ring volume, nothing here keeps getSoundVolume at or below this maximum.
     */
    public final PropertyDto<Integer> getMaxSoundVolume() {
        return maxSoundVolume;
    }

    public final PropertyDto<Boolean> getOffbodyDetector() {
        return offbodyDetector;
    }

    public final PropertyDto<Boolean> getOfflineWarn() {
        return offlineWarn;
    }

    /**
     * The three offlineWarn interval getters return PropertyDto<Long> rather than Integer, so code
     * unpacking them needs a long.
     */
    public final PropertyDto<Long> getOfflineWarnForcePostponeInterval() {
        return offlineWarnForcePostponeInterval;
    }

    public final PropertyDto<Long> getOfflineWarnInterval() {
        return offlineWarnInterval;
    }

    public final PropertyDto<Long> getOfflineWarnPostponeInterval() {
        return offlineWarnPostponeInterval;
    }

    public final PropertyDto<Boolean> getPatrolManualStart() {
        return patrolManualStart;
    }

    /**
     * Returns a String, not a Boolean, so this setting cannot be tested directly as true or false.
     */
    public final PropertyDto<String> getPeriodicConfirmationCharging() {
        return periodicConfirmationCharging;
    }

    public final PropertyDto<Boolean> getPeriodicConfirmationInactivePatrolOnly() {
        return periodicConfirmationInactivePatrolOnly;
    }

    public final PropertyDto<Boolean> getPeriodicConfirmationUserOnly() {
        return periodicConfirmationUserOnly;
    }

    public final PropertyDto<Boolean> getPhoneCallLongPress() {
        return phoneCallLongPress;
    }

    /**
     * Contact lists arrive as one String and are not split here. Any separator inside the text is
     * for callers to interpret.
     */
    public final PropertyDto<String> getPhoneContacts() {
        return phoneContacts;
    }

    public final PropertyDto<Boolean> getPhoneUseWhitelist() {
        return phoneUseWhitelist;
    }

    public final PropertyDto<String> getPhotoResolution() {
        return photoResolution;
    }

    public final PropertyDto<Boolean> getPreventSleeping() {
        return preventSleeping;
    }

    public final PropertyDto<Boolean> getRefreshOnDemand() {
        return refreshOnDemand;
    }

    public final PropertyDto<Boolean> getRequirePinOnLogout() {
        return requirePinOnLogout;
    }

    public final PropertyDto<Integer> getRingSoundVolume() {
        return ringSoundVolume;
    }

    public final PropertyDto<Boolean> getSilentAlarm() {
        return silentAlarm;
    }

    public final PropertyDto<Integer> getSoundVolume() {
        return soundVolume;
    }

    public final PropertyDto<Boolean> getSoundVolumeRemote() {
        return soundVolumeRemote;
    }

    public final PropertyDto<Boolean> getThrowDetector() {
        return throwDetector;
    }

    public final PropertyDto<Integer> getThrowDetectorCount() {
        return throwDetectorCount;
    }

    /**
     * The Over and Under counts are stored next to getThrowDetectorCount without any relation
     * enforced between the three values.
     */
    public final PropertyDto<Integer> getThrowDetectorCountOver() {
        return throwDetectorCountOver;
    }

    public final PropertyDto<Integer> getThrowDetectorCountUnder() {
        return throwDetectorCountUnder;
    }

    /**
     * High and low thresholds are independent values. A low threshold above the high one passes
     * through this class unchanged.
     */
    public final PropertyDto<Integer> getThrowDetectorThresholdHigh() {
        return throwDetectorThresholdHigh;
    }

    public final PropertyDto<Integer> getThrowDetectorThresholdLow() {
        return throwDetectorThresholdLow;
    }

    public final PropertyDto<Boolean> getUiButtonsDisplayNames() {
        return uiButtonsDisplayNames;
    }

    /**
     * Returns the order exactly as the text was supplied. No list of buttons is parsed or
     * validated here.
     */
    public final PropertyDto<String> getUiButtonsOrder() {
        return uiButtonsOrder;
    }

    public final PropertyDto<Boolean> getUiDisplayKeepOn() {
        return uiDisplayKeepOn;
    }

    public final PropertyDto<Boolean> getUiGuard() {
        return uiGuard;
    }

    public final PropertyDto<Boolean> getUpgradable() {
        return upgradable;
    }

    /**
     * Last getter in alphabetical order. Each of the class's fields has exactly one getter and no
     * setter.
     */
    public final PropertyDto<Boolean> getWifiKeepOn() {
        return wifiKeepOn;
    }

    /**
     * Reads a setting only when its key is present, and ignores keys it does not know. containsKey
     * is true for a key mapped to null, so such an entry is still parsed: Integer.parseInt and
     * Long.parseLong throw NumberFormatException, Boolean.parseBoolean yields false, and String
     * settings hold null inside their PropertyDto. A null map throws NullPointerException at the
     * first check.
     */
    public PropertiesDto(Map<String, String> props) {
        // Key names are "config" followed by the field name with its first letter upper-cased, so
        // offlineWarn is read from "configOfflineWarn". A key spelt any other way leaves the field
        // null.
        if (props.containsKey("configOfflineWarn"))
            offlineWarn = new PropertyDto<Boolean>(
                    Boolean.parseBoolean(props.get("configOfflineWarn")));

        // Boolean.parseBoolean never throws. "true" in any letter case gives true, while "yes",
        // "1" or " true" with a leading space all give false. Only a missing key leaves the
        // setting null, which lets callers tell a setting that was not sent from one sent as
        // false.
        if (props.containsKey("configHeartbeat"))
            heartbeat = new PropertyDto<Boolean>(
                    Boolean.parseBoolean(props.get("configHeartbeat")));

        if (props.containsKey("configLoneWorkerBatteryOnly"))
            loneWorkerBatteryOnly = new PropertyDto<Boolean>(
                    Boolean.parseBoolean(props.get("configLoneWorkerBatteryOnly")));

        if (props.containsKey("configHwAlarmButton"))
            hwAlarmButton = new PropertyDto<Boolean>(
                    Boolean.parseBoolean(props.get("configHwAlarmButton")));

        if (props.containsKey("configThrowDetector"))
            throwDetector = new PropertyDto<Boolean>(
                    Boolean.parseBoolean(props.get("configThrowDetector")));

        // Integer.parseInt accepts an optional sign and decimal digits only. For example, "7" and
        // "+7" give 7, but "7.0", " 7" or "" throw NumberFormatException. That exception escapes
        // the constructor and discards the whole object, not just this setting.
        if (props.containsKey("configSoundVolume"))
            soundVolume = new PropertyDto<Integer>(
                    Integer.parseInt(props.get("configSoundVolume")));

        // Stored as given with no parsing, so no value under this key can make the constructor
        // fail.
        if (props.containsKey("configUiButtonsOrder"))
            uiButtonsOrder = new PropertyDto<String>(props.get("configUiButtonsOrder"));

        if (props.containsKey("configPatrolManualStart"))
            patrolManualStart = new PropertyDto<Boolean>(
                    Boolean.parseBoolean(props.get("configPatrolManualStart")));

        if (props.containsKey("configUpgradable"))
            upgradable = new PropertyDto<Boolean>(
                    Boolean.parseBoolean(props.get("configUpgradable")));

        // Overflow also throws. "2147483647" parses to Integer.MAX_VALUE, while "2147483648", one
        // past it, fails here.
        if (props.containsKey("configThrowDetectorThresholdHigh"))
            throwDetectorThresholdHigh = new PropertyDto<Integer>(
                    Integer.parseInt(props.get("configThrowDetectorThresholdHigh")));

        if (props.containsKey("configLoneWorker"))
            loneWorker = new PropertyDto<Boolean>(
                    Boolean.parseBoolean(props.get("configLoneWorker")));

        // Parsing is base ten only, so "0x10" throws instead of giving 16, and "010" gives 10.
        if (props.containsKey("configHeartbeatInterval"))
            heartbeatInterval = new PropertyDto<Integer>(
                    Integer.parseInt(props.get("configHeartbeatInterval")));

        if (props.containsKey("configAngleDetectorTime"))
            angleDetectorTime = new PropertyDto<Integer>(
                    Integer.parseInt(props.get("configAngleDetectorTime")));

        if (props.containsKey("configLoneWorkerPatrolOnly"))
            loneWorkerPatrolOnly = new PropertyDto<Boolean>(
                    Boolean.parseBoolean(props.get("configLoneWorkerPatrolOnly")));

        // Long.parseLong follows the same rules as parseInt with a wider range. "3000000000"
        // parses here, but a type suffix such as "3000L" still throws.
        if (props.containsKey("configOfflineWarnForcePostponeInterval"))
            offlineWarnForcePostponeInterval = new PropertyDto<Long>(
                    Long.parseLong(props.get("configOfflineWarnForcePostponeInterval")));

        // Negative text such as "-1" parses without complaint. No numeric setting in this
        // constructor is range-checked.
        if (props.containsKey("configThrowDetectorCount"))
            throwDetectorCount = new PropertyDto<Integer>(
                    Integer.parseInt(props.get("configThrowDetectorCount")));

        if (props.containsKey("configThrowDetectorThresholdLow"))
            throwDetectorThresholdLow = new PropertyDto<Integer>(
                    Integer.parseInt(props.get("configThrowDetectorThresholdLow")));

        if (props.containsKey("configRequirePinOnLogout"))
            requirePinOnLogout = new PropertyDto<Boolean>(
                    Boolean.parseBoolean(props.get("configRequirePinOnLogout")));

        // Settings are processed top to bottom. If an earlier numeric key fails to parse, this and
        // every later setting are never read, and the caller receives the exception instead of an
        // object.
        if (props.containsKey("configGps"))
            gps = new PropertyDto<Boolean>(
                    Boolean.parseBoolean(props.get("configGps")));

        if (props.containsKey("configWifiKeepOn"))
            wifiKeepOn = new PropertyDto<Boolean>(
                    Boolean.parseBoolean(props.get("configWifiKeepOn")));

        // Each of the heartbeat values is parsed on its own. A map with minimum "60" and maximum
        // "30" is accepted as is.
        if (props.containsKey("configHeartbeatMinimum"))
            heartbeatMinimum = new PropertyDto<Integer>(
                    Integer.parseInt(props.get("configHeartbeatMinimum")));

        if (props.containsKey("configGpsInterval"))
            gpsInterval = new PropertyDto<Integer>(
                    Integer.parseInt(props.get("configGpsInterval")));

        if (props.containsKey("configPhoneCallLongPress"))
            phoneCallLongPress = new PropertyDto<Boolean>(
                    Boolean.parseBoolean(props.get("configPhoneCallLongPress")));

        if (props.containsKey("configLoneWorkerAliveInterval"))
            loneWorkerAliveInterval = new PropertyDto<Integer>(
                    Integer.parseInt(props.get("configLoneWorkerAliveInterval")));

        if (props.containsKey("configThrowDetectorCountOver"))
            throwDetectorCountOver = new PropertyDto<Integer>(
                    Integer.parseInt(props.get("configThrowDetectorCountOver")));

        if (props.containsKey("configLoneWorkerActionSms"))
            loneWorkerActionSms = new PropertyDto<Boolean>(
                    Boolean.parseBoolean(props.get("configLoneWorkerActionSms")));

        // Read from its own key. It is not computed from configFallDetectorBound, even though both
        // settings are Integers with related names.
        if (props.containsKey("configFallDetectorBoundMigration"))
            fallDetectorBoundMigration = new PropertyDto<Integer>(
                    Integer.parseInt(props.get("configFallDetectorBoundMigration")));

        if (props.containsKey("configIdleDetector"))
            idleDetector = new PropertyDto<Boolean>(
                    Boolean.parseBoolean(props.get("configIdleDetector")));

        if (props.containsKey("configGpsChargingInterval"))
            gpsChargingInterval = new PropertyDto<Integer>(
                    Integer.parseInt(props.get("configGpsChargingInterval")));

        // A timeout of "0" parses to 0, and the value is kept without any substitution or lower
        // limit.
        if (props.containsKey("configLoneWorkerPrealarmTimeout"))
            loneWorkerPrealarmTimeout = new PropertyDto<Integer>(
                    Integer.parseInt(props.get("configLoneWorkerPrealarmTimeout")));

        if (props.containsKey("configThrowDetectorCountUnder"))
            throwDetectorCountUnder = new PropertyDto<Integer>(
                    Integer.parseInt(props.get("configThrowDetectorCountUnder")));

        if (props.containsKey("configRingSoundVolume"))
            ringSoundVolume = new PropertyDto<Integer>(
                    Integer.parseInt(props.get("configRingSoundVolume")));

        if (props.containsKey("configPreventSleeping"))
            preventSleeping = new PropertyDto<Boolean>(
                    Boolean.parseBoolean(props.get("configPreventSleeping")));

        // The contact list is taken as a single string. An empty value "" is stored as an empty
        // string, not turned into null.
        if (props.containsKey("configLoneWorkerSmsContacts"))
            loneWorkerSmsContacts = new PropertyDto<String>(
                    props.get("configLoneWorkerSmsContacts"));

        if (props.containsKey("configRefreshOnDemand"))
            refreshOnDemand = new PropertyDto<Boolean>(
                    Boolean.parseBoolean(props.get("configRefreshOnDemand")));

        if (props.containsKey("configHeartbeatMaximum"))
            heartbeatMaximum = new PropertyDto<Integer>(
                    Integer.parseInt(props.get("configHeartbeatMaximum")));

        // Unlike the neighbouring Boolean keys, this value is not run through parseBoolean. "true"
        // stays the text "true".
        if (props.containsKey("configPeriodicConfirmationCharging"))
            periodicConfirmationCharging = new PropertyDto<String>(
                    props.get("configPeriodicConfirmationCharging"));

        if (props.containsKey("configOffbodyDetector"))
            offbodyDetector = new PropertyDto<Boolean>(
                    Boolean.parseBoolean(props.get("configOffbodyDetector")));

        if (props.containsKey("configUiButtonsDisplayNames"))
            uiButtonsDisplayNames = new PropertyDto<Boolean>(
                    Boolean.parseBoolean(props.get("configUiButtonsDisplayNames")));

        if (props.containsKey("configPhoneUseWhitelist"))
            phoneUseWhitelist = new PropertyDto<Boolean>(
                    Boolean.parseBoolean(props.get("configPhoneUseWhitelist")));

        if (props.containsKey("configSilentAlarm"))
            silentAlarm = new PropertyDto<Boolean>(
                    Boolean.parseBoolean(props.get("configSilentAlarm")));

        if (props.containsKey("configLoneWorkerActionAlarm"))
            loneWorkerActionAlarm = new PropertyDto<Boolean>(
                    Boolean.parseBoolean(props.get("configLoneWorkerActionAlarm")));

        if (props.containsKey("configLoneWorkerCallContacts"))
            loneWorkerCallContacts = new PropertyDto<String>(
                    props.get("configLoneWorkerCallContacts"));

        // Parsed independently of configRingSoundVolume. A ring volume of "9" with a maximum of
        // "5" passes through unchanged.
        if (props.containsKey("configMaxRingSoundVolume"))
            maxRingSoundVolume = new PropertyDto<Integer>(
                    Integer.parseInt(props.get("configMaxRingSoundVolume")));

        if (props.containsKey("configBluetoothPatrol"))
            bluetoothPatrol = new PropertyDto<Boolean>(
                    Boolean.parseBoolean(props.get("configBluetoothPatrol")));

        if (props.containsKey("configFallDetectorBound"))
            fallDetectorBound = new PropertyDto<Integer>(
                    Integer.parseInt(props.get("configFallDetectorBound")));

        if (props.containsKey("configApnKeepOn"))
            apnKeepOn = new PropertyDto<Boolean>(
                    Boolean.parseBoolean(props.get("configApnKeepOn")));

        if (props.containsKey("configLoneWorkerIntervalWarn"))
            loneWorkerIntervalWarn = new PropertyDto<Integer>(
                    Integer.parseInt(props.get("configLoneWorkerIntervalWarn")));

        if (props.containsKey("configMaxSoundVolume"))
            maxSoundVolume = new PropertyDto<Integer>(
                    Integer.parseInt(props.get("configMaxSoundVolume")));

        // Parsed as a Long like the other two offlineWarn intervals. "600" becomes 600L here.
        if (props.containsKey("configOfflineWarnInterval"))
            offlineWarnInterval = new PropertyDto<Long>(
                    Long.parseLong(props.get("configOfflineWarnInterval")));

        if (props.containsKey("configLoneWorkerActionCall"))
            loneWorkerActionCall = new PropertyDto<Boolean>(
                    Boolean.parseBoolean(props.get("configLoneWorkerActionCall")));

        // Stored as raw text. No parsing or splitting is done, so no value under this key can
        // throw.
        if (props.containsKey("configPhoneContacts"))
            phoneContacts = new PropertyDto<String>(
                    props.get("configPhoneContacts"));

        if (props.containsKey("configIdleDetectorInterval"))
            idleDetectorInterval = new PropertyDto<Integer>(
                    Integer.parseInt(props.get("configIdleDetectorInterval")));

        if (props.containsKey("configSoundVolumeRemote"))
            soundVolumeRemote = new PropertyDto<Boolean>(
                    Boolean.parseBoolean(props.get("configSoundVolumeRemote")));

        // "0" yields a PropertyDto holding 0, which differs from the null left behind when this
        // key is absent.
        if (props.containsKey("configLoneWorkerCallCount"))
            loneWorkerCallCount = new PropertyDto<Integer>(
                    Integer.parseInt(props.get("configLoneWorkerCallCount")));

        if (props.containsKey("configLoneWorkerInterval"))
            loneWorkerInterval = new PropertyDto<Integer>(
                    Integer.parseInt(props.get("configLoneWorkerInterval")));

        if (props.containsKey("configBluetoothKeepOn"))
            bluetoothKeepOn = new PropertyDto<Boolean>(
                    Boolean.parseBoolean(props.get("configBluetoothKeepOn")));

        if (props.containsKey("configAttachmentsThermo"))
            attachmentsThermo = new PropertyDto<Boolean>(
                    Boolean.parseBoolean(props.get("configAttachmentsThermo")));

        if (props.containsKey("configPeriodicConfirmationUserOnly"))
            periodicConfirmationUserOnly = new PropertyDto<Boolean>(
                    Boolean.parseBoolean(props.get("configPeriodicConfirmationUserOnly")));

        // Parsed separately from configAngleDetector. A maximum may be set while the Boolean
        // setting is false or missing.
        if (props.containsKey("configAngleDetectorMax"))
            angleDetectorMax = new PropertyDto<Integer>(
                    Integer.parseInt(props.get("configAngleDetectorMax")));

        if (props.containsKey("configUiGuard"))
            uiGuard = new PropertyDto<Boolean>(
                    Boolean.parseBoolean(props.get("configUiGuard")));

        if (props.containsKey("configLoneWorkerUserOnly"))
            loneWorkerUserOnly = new PropertyDto<Boolean>(
                    Boolean.parseBoolean(props.get("configLoneWorkerUserOnly")));

        // The last of the three Long settings. Like the others, it throws on text with a decimal
        // point such as "1.5".
        if (props.containsKey("configOfflineWarnPostponeInterval"))
            offlineWarnPostponeInterval = new PropertyDto<Long>(
                    Long.parseLong(props.get("configOfflineWarnPostponeInterval")));

        if (props.containsKey("configUiDisplayKeepOn"))
            uiDisplayKeepOn = new PropertyDto<Boolean>(
                    Boolean.parseBoolean(props.get("configUiDisplayKeepOn")));

        if (props.containsKey("configAngleDetector"))
            angleDetector = new PropertyDto<Boolean>(
                    Boolean.parseBoolean(props.get("configAngleDetector")));

        if (props.containsKey("configPeriodicConfirmationInactivePatrolOnly"))
            periodicConfirmationInactivePatrolOnly = new PropertyDto<Boolean>(
                    Boolean.parseBoolean(props.get("configPeriodicConfirmationInactivePatrolOnly")));

        // Kept as the raw string supplied. Any format the text follows is not checked or
        // decomposed here.
        if (props.containsKey("configPhotoResolution"))
            photoResolution = new PropertyDto<String>(
                    props.get("configPhotoResolution"));

        if (props.containsKey("configFallDetector"))
            fallDetector = new PropertyDto<Boolean>(
                    Boolean.parseBoolean(props.get("configFallDetector")));

        if (props.containsKey("configLoneWorkerAlive"))
            loneWorkerAlive = new PropertyDto<Boolean>(
                    Boolean.parseBoolean(props.get("configLoneWorkerAlive")));

        // Last key read. A setting added to the class must also be handled here as well as in the
        // positional constructor, or the Map path leaves it null.
        if (props.containsKey("configGpsPatrolOnly"))
            gpsPatrolOnly = new PropertyDto<Boolean>(
                    Boolean.parseBoolean(props.get("configGpsPatrolOnly")));
    }
}
