/*
 * Stores the app's developer and debug settings as JSON strings in a key-value store and answers
 * queries about them. One DeveloperBean holds the log switches and the three chosen domain URLs.
 * Every setter reads that bean, changes one field and writes it back whole. Two lists, extra
 * switches and numeric values, are merged from option providers and looked up by description, but
 * they only take effect when developer mode was passed to init. Three groups of candidate domains
 * (internal debug, external debug, release, coded 0, 1, 2) live in fields and are compared against
 * the stored URLs. init must run before anything touches the store.
 */
package com.ralbetec.android.develop;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.develop.adapter.MapTypeAdapter;
import com.ralbetec.android.develop.bean.DeveloperBean;
import com.ralbetec.android.develop.bean.DeveloperDeviceInitInfoBean;
import com.ralbetec.android.develop.bean.DeveloperExtraBean;
import com.ralbetec.android.develop.bean.DeveloperValueBean;
import com.ralbetec.android.develop.ifs.DeveloperExtraOption;
import com.ralbetec.android.develop.ifs.DeveloperValueOption;
import com.ralbetec.android.develop.widget.treeview.TreeNode;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps the developer settings as JSON in the "jalnoren_develop" store under "developer",
 * "header_data", "developer_others" and "developer_values". The store handle is static, so every
 * instance shares it.
 */
public class DeveloperImpl implements IBBDeveloper {
    /**
     * Shared by all instances and assigned only in init. Every method that reads or writes
     * settings uses it, so init has to run first.
     */
    private static SpUtil spUtil;
    /**
     * Set by init. It picks the defaults used when no bean is stored and gates isExtraSwitchOpened
     * and getDevelopValue. It is not persisted, so each process must call init again.
     */
    private boolean developerMode;

    /**
     * Candidate domains grouped by type code: internal debug is 0, external debug 1 and release 2
     * in setMediaDomain and the get...Type methods. Only the two media fields start with a value.
     * The others stay null until their setters run, so choosing such a type earlier stores no URL.
     */
    private String internalDebugMediaDomain = "test.api-media.example";
    private String internalDebugConfigDomain;
    private String internalDebugAppDomain;

    private String externalDebugMediaDomain;
    private String externalDebugConfigDomain;
    private String externalDebugAppDomain;

    private String releaseMediaDomain = "api-media.example";
    private String releaseConfigDomain;
    private String releaseAppDomain;

    /**
     * Default bean for developer mode: every log and debug-ad switch on except showUmengLog, with
     * the internal debug domains. The domain fields are read at call time, so calling the internal
     * domain setters first changes this default.
     */
    private String developerBeanJson() {
        DeveloperBean developerBean = new DeveloperBean();
        developerBean.setDeveloper(true);
        developerBean.setShowAdLog(true);
        developerBean.setShowUmengLog(false);
        developerBean.setShowApiLog(true);
        developerBean.setShowAppLog(true);
        developerBean.setShowDebugAdData(true);
        developerBean.setMediaDomainUrl(internalDebugMediaDomain);
        developerBean.setConfigDomainUrl(internalDebugConfigDomain);
        developerBean.setAppDomainUrl(internalDebugAppDomain);
        return new Gson().toJson(developerBean);
    }

    /**
     * Default bean outside developer mode: every switch off, with the release domains read from
     * the fields at call time.
     */
    private String nonDeveloperBeanJson() {
        DeveloperBean developerBean = new DeveloperBean();
        developerBean.setDeveloper(false);
        developerBean.setShowAdLog(false);
        developerBean.setShowUmengLog(false);
        developerBean.setShowApiLog(false);
        developerBean.setShowAppLog(false);
        developerBean.setShowDebugAdData(false);
        developerBean.setMediaDomainUrl(releaseMediaDomain);
        developerBean.setConfigDomainUrl(releaseConfigDomain);
        developerBean.setAppDomainUrl(releaseAppDomain);
        return new Gson().toJson(developerBean);
    }

    @Override
    public void init(boolean developerMode) {
        // The store is created once per process. A later init only changes developerMode and keeps
        // using the same store.
        if (spUtil == null) {
            spUtil = SpUtil.getInstance("jalnoren_develop");
        }
        this.developerMode = developerMode;
    }

    @Override
    public void setDeveloperBean() {
        // Overwrites any stored bean with fresh defaults for the current mode, so switches and
        // domains chosen earlier through the setters are lost.
        spUtil.put("developer", this.developerMode ? developerBeanJson() : nonDeveloperBeanJson());
    }

    @Override
    public DeveloperBean getDeveloperBean() {
        // When nothing is stored, the default for the current mode is built and parsed but not
        // saved. Repeated calls keep rebuilding it until setDeveloperBean or a setter writes one.
        String devceloperBeanJson = spUtil.getString("developer", developerMode ? developerBeanJson() : nonDeveloperBeanJson());
        return new Gson().fromJson(devceloperBeanJson, new TypeToken<DeveloperBean>() {
        }.getType());
    }

    @Override
    public void setDeviceInitInfo(String deviceInitInfo) {
        // Stored as given. getShowList later expects it to be a flat JSON object of key and value
        // pairs.
        spUtil.put("header_data", deviceInitInfo);
    }

    @Override
    public String getDeviceInitInfo() {
        return spUtil.getString("header_data", "");
    }

    @Override
    public void setDeveloperExtraBean(DeveloperExtraBean developerExtraBean) {
        // Overwrites the stored entry that equals the argument, so the bean's equals decides which
        // entry is replaced. With no stored list nothing is written.
        List<DeveloperExtraBean> developerExtraBeanList = getDeveloperExtraBeanList();
        if (developerExtraBeanList != null && developerExtraBeanList.size() > 0) {
            int index = developerExtraBeanList.indexOf(developerExtraBean);
            developerExtraBeanList.set(index, developerExtraBean);
            spUtil.put("developer_others", new Gson().toJson(developerExtraBeanList));
        }
    }

    @Override
    public void setDeveloperValueBean(DeveloperValueBean developerValueBean) {
        // Same replacement as setDeveloperExtraBean, applied to the numeric value list, with
        // equals choosing the entry.
        List<DeveloperValueBean> developerValueBeanList = getDeveloperValueBeanList();
        if (developerValueBeanList != null && developerValueBeanList.size() > 0) {
            int index = developerValueBeanList.indexOf(developerValueBean);
            developerValueBeanList.set(index, developerValueBean);
            spUtil.put("developer_values", new Gson().toJson(developerValueBeanList));
        }
    }


    /**
     * Merges the option's list into the stored one. Stored entries still offered are kept along
     * with their saved state, entries no longer offered are dropped, and new ones are appended.
     * Example: stored [A, B] and offered [B, C] gives [B(stored), C]. Matching relies on the
     * bean's equals. The list returned by getValueOptions is modified in place.
     */
    @Override
    public void setValueOption(DeveloperValueOption valueOption) {
        List<DeveloperValueBean> theValueBeanList = valueOption.getValueOptions();
        List<DeveloperValueBean> nativeList = getDeveloperValueBeanList();
        if (nativeList == null || nativeList.size() <= 0) {
            spUtil.put("developer_values", new Gson().toJson(theValueBeanList));
            return;
        }
        // retainAll drops stored entries that are no longer offered. removeAll then leaves only
        // the new offers in the option's list, and addAll appends them, so kept entries come first
        // in their stored order.
        nativeList.retainAll(theValueBeanList);
        theValueBeanList.removeAll(nativeList);
        nativeList.addAll(theValueBeanList);
        spUtil.put("developer_values", new Gson().toJson(nativeList));
    }

    @Override
    public void setExtraOption(boolean formFlight, DeveloperExtraOption extraOption) {
        // Same merge as setValueOption, applied to the extra switches. The flag only selects which
        // list the option returns. Example: stored [A(opened), B] and offered [A, C] stores
        // [A(opened), C].
        List<DeveloperExtraBean> theExtraList = extraOption.getExtraOptions(formFlight);
        List<DeveloperExtraBean> nativeList = getDeveloperExtraBeanList();
        if (nativeList == null || nativeList.size() <= 0) {
            spUtil.put("developer_others", new Gson().toJson(theExtraList));
            return;
        }
        nativeList.retainAll(theExtraList);
        theExtraList.removeAll(nativeList);
        nativeList.addAll(theExtraList);
        spUtil.put("developer_others", new Gson().toJson(nativeList));
    }

    @Override
    public List<DeveloperExtraBean> getDeveloperExtraBeanList() {
        try {
            // Gson returns null for an empty string, so an empty store yields null rather than an
            // empty list. Malformed JSON is caught and also yields null.
            String jsonString = spUtil.getString("developer_others", "");
            return new Gson().fromJson(jsonString, new TypeToken<List<DeveloperExtraBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    @Override
    public List<DeveloperValueBean> getDeveloperValueBeanList() {
        try {
            // Gives the same null results as getDeveloperExtraBeanList for an empty or malformed
            // store.
            String jsonString = spUtil.getString("developer_values", "");
            return new Gson().fromJson(jsonString, new TypeToken<List<DeveloperValueBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    @Override
    public List<DeveloperDeviceInitInfoBean> getShowList() {
        try {
            // With nothing stored the map is null and the loop throws, so the catch returns null.
            // Rows follow the map's iteration order, which Gson's default map keeps in document
            // order.
            String deviceInitInfo = spUtil.getString("header_data", "");
            Map<String, String> theMap = new Gson().fromJson(deviceInitInfo, new TypeToken<Map<String, String>>() {
            }.getType());
            List<DeveloperDeviceInitInfoBean> showList = new ArrayList<>();
            for (Map.Entry<String, String> entry : theMap.entrySet()) {
                showList.add(new DeveloperDeviceInitInfoBean(entry.getKey(), entry.getValue()));
            }
            return showList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean isExtraSwitchOpened(String key) {
        // Outside developer mode every switch reads as closed, whatever is stored.
        if (!developerMode) {
            return false;
        }
        // Matches on the description, and the first entry with that description wins.
        DeveloperExtraBean theTarget = findDeveloperExtraBean(key);
        return theTarget != null && theTarget.isOpened();
    }

    @Override
    public int translate(String key, int origin) {
        // An opened switch shortens the value tenfold
        if (isExtraSwitchOpened(key)) {
            // Integer division truncates: 25 becomes 2 and 9 becomes 0.
            return origin / 10;
        }
        return origin;
    }

    @Override
    public boolean releaseAppDomain() {
        // True only when the stored app URL is non-empty and equal to the release field. An empty
        // URL counts as not release even when the release field is also empty.
        DeveloperBean developerBean = getDeveloperBean();
        if (!TextUtils.isEmpty(developerBean.getAppDomainUrl())) {
            return developerBean.getAppDomainUrl().equals(getReleaseAppDomain());
        }
        return false;
    }

    @Override
    public boolean releaseConfigDomain() {
        // Same rule as releaseAppDomain, applied to the stored config URL.
        DeveloperBean developerBean = getDeveloperBean();
        if (!TextUtils.isEmpty(developerBean.getConfigDomainUrl())) {
            return developerBean.getConfigDomainUrl().equals(getReleaseConfigDomain());
        }
        return false;
    }

    @Override
    public boolean releaseMediaDomain() {
        // Same rule again, applied to the stored media URL against the release media field.
        DeveloperBean developerBean = getDeveloperBean();
        if (!TextUtils.isEmpty(developerBean.getMediaDomainUrl())) {
            return developerBean.getMediaDomainUrl().equals(getReleaseMediaDomain());
        }
        return false;
    }

    @Override
    public Long getDevelopValue(String key) {
        // -1 means no override. It is returned outside developer mode, for an unknown description
        // and for a switched-off entry, and callers cannot tell these cases apart.
        if (!developerMode) {
            return -1L;
        }
        DeveloperValueBean curBean = findDeveloperValueBean(key);
        if (curBean != null && curBean.isOpened()) {
            return curBean.getValue();
        }
        return -1L;
    }

    private DeveloperExtraBean findDeveloperExtraBean(String key) {
        // Re-reads and parses the whole stored list on every lookup. A null or empty list gives
        // null.
        List<DeveloperExtraBean> list = getDeveloperExtraBeanList();
        if (list != null && !list.isEmpty()) {
            for (DeveloperExtraBean each : list) {
                if (each.getDescription().equals(key)) {
                    return each;
                }
            }
        }
        return null;
    }

    private DeveloperValueBean findDeveloperValueBean(String key) {
        // Same first-match-by-description search as findDeveloperExtraBean, over the value list.
        List<DeveloperValueBean> list = getDeveloperValueBeanList();
        if (list != null && !list.isEmpty()) {
            for (DeveloperValueBean each : list) {
                if (each.getDescription().equals(key)) {
                    return each;
                }
            }
        }
        return null;
    }

    /**
     * Turns a JSON object into TreeNode children of parentTreeNode, with index as the display
     * level of plain entries. Each entry adds one node labelled by its key. Scalars become its
     * text, while nested objects, arrays and strings that themselves hold a JSON object get empty
     * text and nested children. Example: {"a":"x","b":"{\"c\":\"y\"}"} at index 0 gives a at level
     * 0 with text x, and b at level 1 holding c at level 2.
     */
    @Override
    public void buildChildTree(String content, TreeNode parentTreeNode, int index) {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        // The adapter is registered for exactly the Map<String, Object> type parsed next, so it
        // decides which Java types the values arrive as.
        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();
        Gson gson = new GsonBuilder().registerTypeAdapter(type, new MapTypeAdapter()).create();
        Map<String, Object> map = gson.fromJson(content, new TypeToken<Map<String, Object>>() {
        }.getType());
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            TreeNode jsonTreeNode = null;
            if (entry.getValue() instanceof String) {
                // A string that parses as a JSON object is expanded: its node goes one level
                // deeper than index and its own entries two levels deeper.
                if (isJsonObject2((String) entry.getValue())) {
                    jsonTreeNode = new TreeNode(new DeveloperDeviceInitInfoBean(entry.getKey(), ""));
                    jsonTreeNode.setLevel(index + 1);
                    buildChildTree((String) entry.getValue(), jsonTreeNode, index + 2);
                } else {
                    jsonTreeNode = new TreeNode(new DeveloperDeviceInitInfoBean(entry.getKey(), (String) entry.getValue()));
                    jsonTreeNode.setLevel(index);
                }
            } else if (entry.getValue() instanceof Double) {
                // Numbers are shown through String.valueOf of whichever numeric type the adapter
                // produced, so a Double prints with a decimal point, such as 3.0.
                jsonTreeNode = new TreeNode(new DeveloperDeviceInitInfoBean(entry.getKey(), String.valueOf((double) entry.getValue())));
                jsonTreeNode.setLevel(index);
            } else if (entry.getValue() instanceof Long) {
                jsonTreeNode = new TreeNode(new DeveloperDeviceInitInfoBean(entry.getKey(), String.valueOf((long) entry.getValue())));
                jsonTreeNode.setLevel(index);
            } else if (entry.getValue() instanceof LinkedTreeMap) {
                jsonTreeNode = new TreeNode(new DeveloperDeviceInitInfoBean(entry.getKey(), ""));
                jsonTreeNode.setLevel(index + 1);
                buildChildTree(new Gson().toJson(entry.getValue()), jsonTreeNode, index + 1);
            } else if (entry.getValue() instanceof ArrayList) {
                jsonTreeNode = new TreeNode(new DeveloperDeviceInitInfoBean(entry.getKey(), ""));
                jsonTreeNode.setLevel(index);

                String json = new Gson().toJson(entry.getValue());
                // Round-trips the list through JSON so its elements can be inspected as
                // JsonElements, whatever Java types the adapter used.
                JsonArray array = new JsonParser().parse(json).getAsJsonArray();
                if (array != null && array.size() > 0) {
                    for (int i = 0; i < array.size(); i++) {
                        JsonElement jsonElement = array.get(i);
                        TreeNode childNode = new TreeNode(new DeveloperDeviceInitInfoBean("" + i, jsonElement.isJsonPrimitive() ? jsonElement.getAsString() : ""));
                        childNode.setLevel(index + 1);
                        // An object element is parsed again as a JSON object of its own; a string or
                        // number element is the node's value.
                        if (jsonElement.isJsonObject()) {
                            buildChildTree(jsonElement.toString(), childNode, index + 1);
                        }
                        jsonTreeNode.addChild(childNode);
                    }
                }
            } else {
                // Any other value, such as a boolean or a JSON null, is shown through
                // String.valueOf, giving text like true or null.
                jsonTreeNode = new TreeNode(new DeveloperDeviceInitInfoBean(entry.getKey(), String.valueOf(entry.getValue())));
                jsonTreeNode.setLevel(index);
            }
            // Exactly one node is added per map entry, in the map's iteration order.
            parentTreeNode.addChild(jsonTreeNode);
        }
    }

    /**
     * Maps the stored media URL back to a type code: 1 for the external debug domain, 2 for
     * release, and 0 for empty, internal debug or any unrecognised URL. Checks run internal,
     * external, release, so when two candidate fields hold the same URL the earlier code is
     * reported.
     */
    @Override
    public int getMediaDoMainType() {
        String theMediaDomain = getMediaDomainUrl();
        if (TextUtils.isEmpty(theMediaDomain)) {
            return 0;
        } else if (theMediaDomain.equals(getInternalDebugMediaDomain())) {
            return 0;
        } else if (theMediaDomain.equals(getExternalDebugMediaDomain())) {
            return 1;
        } else if (theMediaDomain.equals(getReleaseMediaDomain())) {
            return 2;
        }
        return 0;
    }

    /**
     * Same mapping as getMediaDoMainType, applied to the stored config URL.
     */
    @Override
    public int getConfigDomainType() {
        String theConfigDomain = getConfigDomainUrl();
        if (TextUtils.isEmpty(theConfigDomain)) {
            return 0;
        } else if (theConfigDomain.equals(getInternalDebugConfigDomain())) {
            return 0;
        } else if (theConfigDomain.equals(getExternalDebugConfigDomain())) {
            return 1;
        } else if (theConfigDomain.equals(getReleaseConfigDomain())) {
            return 2;
        }
        return 0;
    }

    /**
     * Same mapping as getMediaDoMainType, applied to the stored app URL.
     */
    @Override
    public int getAppDomainType() {
        String theAppDomain = getAppDomainUrl();
        if (TextUtils.isEmpty(theAppDomain)) {
            return 0;
        } else if (theAppDomain.equals(getInternalDebugAppDomain())) {
            return 0;
        } else if (theAppDomain.equals(getExternalDebugAppDomain())) {
            return 1;
        } else if (theAppDomain.equals(getReleaseAppDomain())) {
            return 2;
        }
        return 0;
    }

    @Override
    public void destroy() {

    }

    /**
     * True only for text that parses as a JSON object. Arrays, bare numbers, plain words and text
     * the parser rejects all give false.
     */
    private boolean isJsonObject2(String jsonString) {
        JsonParser parser = new JsonParser();
        try {
            JsonElement element = parser.parse(jsonString);
            return element.isJsonObject();
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Each of these three getters re-reads and parses the stored bean, so they reflect the latest
     * setter call.
     */
    @Override
    public String getMediaDomainUrl() {
        return getDeveloperBean().getMediaDomainUrl();
    }

    @Override
    public String getConfigDomainUrl() {
        return getDeveloperBean().getConfigDomainUrl();
    }

    @Override
    public String getAppDomainUrl() {
        return getDeveloperBean().getAppDomainUrl();
    }

    /**
     * Each setter below does a full read-modify-write of the stored bean, so other fields keep
     * their stored values. If no bean was stored, the current mode's defaults are saved along with
     * the change.
     */
    @Override
    public void setDeveloper(boolean isDeveloper) {
        DeveloperBean developerBean = getDeveloperBean();
        developerBean.setDeveloper(isDeveloper);
        spUtil.put("developer", new Gson().toJson(developerBean));
    }

    @Override
    public void setIsDebug(boolean isDebug) {
        DeveloperBean developerBean = getDeveloperBean();
        developerBean.setDebug(isDebug);
        spUtil.put("developer", new Gson().toJson(developerBean));
    }

    @Override
    public void setShowAdLog(boolean showLog) {
        DeveloperBean developerBean = getDeveloperBean();
        developerBean.setShowAdLog(showLog);
        spUtil.put("developer", new Gson().toJson(developerBean));
    }

    @Override
    public void setShowUmengLog(boolean showLog) {
        DeveloperBean developerBean = getDeveloperBean();
        developerBean.setShowUmengLog(showLog);
        spUtil.put("developer", new Gson().toJson(developerBean));
    }

    @Override
    public void setShowDebugAdData(boolean showDebugAdData) {
        DeveloperBean developerBean = getDeveloperBean();
        developerBean.setShowDebugAdData(showDebugAdData);
        spUtil.put("developer", new Gson().toJson(developerBean));
    }

    @Override
    public void setShowAppLog(boolean showAppLog) {
        DeveloperBean developerBean = getDeveloperBean();
        developerBean.setShowAppLog(showAppLog);
        spUtil.put("developer", new Gson().toJson(developerBean));
    }

    @Override
    public void setShowApiLog(boolean showApiLog) {
        DeveloperBean developerBean = getDeveloperBean();
        developerBean.setShowApiLog(showApiLog);
        spUtil.put("developer", new Gson().toJson(developerBean));
    }

    @Override
    public void setCloseXXTEncryptMode(boolean closeXXTEncryptMode) {
        DeveloperBean developerBean = getDeveloperBean();
        developerBean.setCloseXXTEncryptMode(closeXXTEncryptMode);
        spUtil.put("developer", new Gson().toJson(developerBean));
    }

    @Override
    public void setBcpAppVersion(String bcpLatestVersionName) {
        DeveloperBean developerBean = getDeveloperBean();
        developerBean.setBcpAppVersion(bcpLatestVersionName);
        spUtil.put("developer", new Gson().toJson(developerBean));
    }

    /**
     * Types 0, 1 and 2 pick the internal debug, external debug or release field as it is now. Any
     * other type returns before touching the store.
     */
    @Override
    public void setMediaDomain(int type) {
        String theMediaDomain = null;
        switch (type) {
            case 0:
                theMediaDomain = getInternalDebugMediaDomain();
                break;
            case 1:
                theMediaDomain = getExternalDebugMediaDomain();
                break;
            case 2:
                theMediaDomain = getReleaseMediaDomain();
                break;
            default:
                return;
        }
        DeveloperBean developerBean = getDeveloperBean();
        developerBean.setMediaDomainUrl(theMediaDomain);
        spUtil.put("developer", new Gson().toJson(developerBean));
    }

    /**
     * Same selection as setMediaDomain, written to the config URL.
     */
    @Override
    public void setConfigDomain(int type) {
        String theConfigDomain = null;
        switch (type) {
            case 0:
                theConfigDomain = getInternalDebugConfigDomain();
                break;
            case 1:
                theConfigDomain = getExternalDebugConfigDomain();
                break;
            case 2:
                theConfigDomain = getReleaseConfigDomain();
                break;
            default:
                return;
        }
        DeveloperBean developerBean = getDeveloperBean();
        developerBean.setConfigDomainUrl(theConfigDomain);
        spUtil.put("developer", new Gson().toJson(developerBean));
    }

    /**
     * Same selection as setMediaDomain, written to the app URL.
     */
    @Override
    public void setAppDomain(int type) {
        String theAppDomain = null;
        switch (type) {
            case 0:
                theAppDomain = getInternalDebugAppDomain();
                break;
            case 1:
                theAppDomain = getExternalDebugAppDomain();
                break;
            case 2:
                theAppDomain = getReleaseAppDomain();
                break;
            default:
                return;
        }
        DeveloperBean developerBean = getDeveloperBean();
        developerBean.setAppDomainUrl(theAppDomain);
        spUtil.put("developer", new Gson().toJson(developerBean));
    }

    /**
     * The domain setters change only memory. A URL already stored keeps its old text, so
     * afterwards the get...Type methods may no longer recognise it and fall back to 0.
     */
    @Override
    public String getInternalDebugAppDomain() {
        return internalDebugAppDomain;
    }

    @Override
    public void setInternalDebugAppDomain(String internalDebugAppDomain) {
        this.internalDebugAppDomain = internalDebugAppDomain;
    }

    @Override
    public String getExternalDebugAppDomain() {
        return externalDebugAppDomain;
    }

    @Override
    public void setExternalDebugAppDomain(String externalDebugAppDomain) {
        this.externalDebugAppDomain = externalDebugAppDomain;
    }

    @Override
    public String getReleaseAppDomain() {
        return releaseAppDomain;
    }

    @Override
    public void setReleaseAppDomain(String releaseAppDomain) {
        this.releaseAppDomain = releaseAppDomain;
    }

    @Override
    public String getInternalDebugConfigDomain() {
        return internalDebugConfigDomain;
    }

    @Override
    public void setInternalDebugConfigDomain(String internalDebugConfigDomain) {
        this.internalDebugConfigDomain = internalDebugConfigDomain;
    }

    @Override
    public String getExternalDebugConfigDomain() {
        return externalDebugConfigDomain;
    }

    @Override
    public void setExternalDebugConfigDomain(String externalDebugConfigDomain) {
        this.externalDebugConfigDomain = externalDebugConfigDomain;
    }

    @Override
    public String getReleaseConfigDomain() {
        return releaseConfigDomain;
    }

    @Override
    public void setReleaseConfigDomain(String releaseConfigDomain) {
        this.releaseConfigDomain = releaseConfigDomain;
    }

    @Override
    public String getInternalDebugMediaDomain() {
        return internalDebugMediaDomain;
    }

    @Override
    public void setInternalDebugMediaDomain(String internalDebugMediaDomain) {
        this.internalDebugMediaDomain = internalDebugMediaDomain;
    }

    @Override
    public String getExternalDebugMediaDomain() {
        return externalDebugMediaDomain;
    }

    @Override
    public void setExternalDebugMediaDomain(String externalDebugMediaDomain) {
        this.externalDebugMediaDomain = externalDebugMediaDomain;
    }

    @Override
    public String getReleaseMediaDomain() {
        return releaseMediaDomain;
    }

    @Override
    public void setReleaseMediaDomain(String releaseMediaDomain) {
        this.releaseMediaDomain = releaseMediaDomain;
    }
}
