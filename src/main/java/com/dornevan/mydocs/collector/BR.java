/*
 * Holds one public static final int id per binding variable name, numbered from 0 to 100 in ASCII
 * order of the names, so uppercase letters sort before lowercase ones. Each is a constant
 * variable, so javac copies its value into every class that reads it, and a changed number only
 * reaches classes recompiled against this one.
 */
package com.dornevan.mydocs.collector;

/**
 * Ids of the binding variables used by the Data Binding Library.
 */
public class BR {
    /**
     * _all takes 0, ahead of every named variable, and the other ids run upward from 1 with no
     * gaps or repeats.
     */
    public static final int _all = 0;
    public static final int action = 1;
    public static final int activity = 2;
    public static final int adapter = 3;
    public static final int audioAvailable = 4;
    public static final int canTakePhoto = 5;
    public static final int clickHandler = 6;
    /**
     * clickHandler and clickhandler are distinct Java identifiers that differ only in case, so
     * each has its own id (6 and 7), and binding one of them does not set the other.
     */
    public static final int clickhandler = 7;
    public static final int count = 8;
    public static final int dateFormat = 9;
    public static final int dateFormatter = 10;
    /**
     * The same case rule applies here: dateFormat is 9 and dateformat is 11, with dateFormatter
     * between them because 'F' sorts before 'f'.
     */
    public static final int dateformat = 11;
    public static final int description = 12;
    public static final int docNotFoundText = 13;
    public static final int document = 14;
    public static final int documentSearch = 15;
    public static final int drawerDrawableToggle = 16;
    public static final int emptyText = 17;
    public static final int error = 18;
    public static final int errorMessage = 19;
    public static final int executor = 20;
    public static final int face = 21;
    public static final int fleetBar = 22;
    public static final int fromText = 23;
    public static final int handler = 24;
    public static final int hasChilds = 25;
    public static final int hasLogin = 26;
    public static final int hasRecordVoice = 27;
    public static final int holder = 28;
    public static final int icon = 29;
    public static final int idHashTag = 30;
    public static final int imageResourceId = 31;
    public static final int isLoadingFromWarning = 32;
    public static final int isLocked = 33;
    public static final int isSelected = 34;
    public static final int isVoiceEnabled = 35;
    public static final int issueDate = 36;
    public static final int item = 37;
    public static final int itemListener = 38;
    public static final int itemSelectionListener = 39;
    public static final int key = 40;
    public static final int link = 41;
    public static final int linksCount = 42;
    public static final int linksText = 43;
    public static final int listener = 44;
    public static final int longClickHandler = 45;
    /**
     * longClickHandler (45) and longClickhandler (46) split the same way, so a layout must use the
     * exact spelling to reach the intended id.
     */
    public static final int longClickhandler = 46;
    public static final int mainActivityViewModel = 47;
    public static final int message = 48;
    public static final int messageDate = 49;
    public static final int messageDirectionResId = 50;
    public static final int messageSubject = 51;
    public static final int messageSubjectSpanned = 52;
    public static final int noFolderText = 53;
    public static final int onDeleteActionRequest = 54;
    public static final int onItemClick = 55;
    public static final int onItemListener = 56;
    public static final int operationColor = 57;
    public static final int operationTextColor = 58;
    public static final int operationType = 59;
    public static final int parentAnswerId = 60;
    public static final int partItem = 61;
    public static final int partMapping = 62;
    public static final int partType = 63;
    public static final int payOrderValue = 64;
    public static final int prefs = 65;
    public static final int previewImage = 66;
    public static final int priorityDrawable = 67;
    public static final int processingImage = 68;
    public static final int requireReason = 69;
    public static final int scheduling = 70;
    public static final int selected = 71;
    public static final int showAll = 72;
    /**
     * The five showState ids and the three showType ids (73 to 80) are separate ints, and nothing
     * in this class groups them, so each one is set on its own.
     */
    public static final int showStateNetwork = 73;
    public static final int showStateNetworkInternet = 74;
    public static final int showStateNetworkInternetServer = 75;
    public static final int showStateNetworkServer = 76;
    public static final int showStateNotEvenNetwork = 77;
    public static final int showTypeMobile = 78;
    public static final int showTypeNone = 79;
    public static final int showTypeWifi = 80;
    public static final int state = 81;
    public static final int stateColor = 82;
    public static final int stateSeparatorColor = 83;
    public static final int stateText = 84;
    public static final int stateTextColor = 85;
    public static final int syncPartItem = 86;
    public static final int syncStateItem = 87;
    public static final int tabEnum = 88;
    public static final int tabId = 89;
    public static final int tabName = 90;
    public static final int text = 91;
    public static final int timeAgoFormatter = 92;
    public static final int title = 93;
    public static final int titleCountText = 94;
    public static final int validDate = 95;
    public static final int value = 96;
    public static final int versionText = 97;
    public static final int viewModel = 98;
    public static final int warningClickHandler = 99;
    /**
     * webSearch holds the highest id, 100, so the 101 constants in this class cover 0 through 100.
     */
    public static final int webSearch = 100;
}
