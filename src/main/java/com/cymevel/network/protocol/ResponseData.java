/*
 * Base for parsed replies: holds an error code and tips that the connection sets on network or
 * decode failure, and a file location for caching the raw reply. loadCache reads, decodes and
 * parses a cached file, remembering the location even when it fails; storeCache later writes fresh
 * bytes there on a background thread unless a usable cache was already loaded. Subclasses
 * implement parse and can use the JSON helpers here.
 */
package com.cymevel.network.protocol;

import android.util.Log;

import com.cymevel.storage.FileUtil;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseData {

    protected String mAction = "";
    /**
     * 0 means no error; -1 is set for a network failure and -2 for a decode or parse failure.
     */
    protected int mErrorCode = 0;
    protected String mErrorTips = "";
    /**
     * Set only by loadCache, and true only after a cached file parsed successfully.
     */
    protected boolean isHasCacheFile = false;
    protected String filePath;
    protected String fileName;

    protected boolean debug = true;

    public abstract void parse(byte[] responseJson);

    public void setmAction(String action) {
        mAction = action;
    }

    public String getmAction() {
        return mAction;
    }

    /**
     * Also called by subclass parse on malformed JSON; loadCache treats code -2 as a failed load.
     */
    public void setDecodeError(){
        mErrorCode = -2;
        mErrorTips = "decode protocol error or data null";
    }

    public void setExceptionError(){
        mErrorCode = -1;
        mErrorTips = "net io exception && net erro ";
    }

    public void storeCache(byte[] data){
        // Nothing is written once a good cache was loaded, or before a location is known from
        // loadCache or setCachePathAndFileName.
        if(isHasCacheFile || filePath == null || fileName == null)
            return;
        new Thread(new CacheStoreTask(this, data)).start();
    }

    public void setCachePathAndFileName(String path, String name){
        this.filePath = path;
        this.fileName = name;
    }

    /**
     * Returns true only when the file exists, decodes to non-empty data and parses without
     * throwing or a decode error. Otherwise isHasCacheFile is cleared, and as path and name are
     * stored even on failure, a later storeCache writes there. The
     * file is path + name, so path needs its trailing separator, e.g. "/sdcard/app/" +
     * "list.json".
     */
    public boolean loadCache(String path, String name, DataCodec codec){
        boolean flag = true;
        fileName = name;
        filePath = path;
        if (path == null || name == null) {
            flag = false;
        } else {
            // Without a mounted SD card no file access happens and the load fails.
            if (FileUtil.isSdCardMounted()) {
                FileUtil.ensureDir(path);
                if (FileUtil.fileExists(path + name)) {
                    isHasCacheFile = true;
                    byte[] responseData = null;
                    if (codec != null) {
                         // An exception thrown by codec.decode leaves loadCache to the caller,
                         // unlike parse errors, which are caught below.
                         responseData = codec.decode(FileUtil.readFile(path + name));
                    }else {
                       responseData = FileUtil.readFile(path + name);
                    }
                    if (responseData == null || responseData.length ==0) {
                        isHasCacheFile = false;
                        flag = false;
                    }else{
                        try{
                            parse(responseData);
                        }catch(Exception e){
                            e.printStackTrace();
                            flag = false;
                        }
                        // parse may report failure by setting -2 instead of throwing, so both
                        // routes are checked.
                        if (mErrorCode == -2) {
                            flag = false;
                        }
                        isHasCacheFile = flag;
                    }
                }else {
                    flag = false;
                }
            }else {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * Returns null for null or empty data, as well as when decoding fails.
     */
    protected String getDataJson(byte[] data) {
        String json = null;
        if (data != null && data.length != 0) {
            try {
                json = new String(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.e(getClass().getSimpleName(), "UnsupportedEncodingException: " + e);
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * 初始化JsonObject对象
     * @param data
     * @return
     */
    protected JSONObject initJsonObject(byte[] data){
        // Returns null when the bytes are not a JSON object; null data throws NullPointerException
        // from the String constructor, which is not caught.
        try {
            String str = new String(data, "UTF-8");
            return new JSONObject(str);
        } catch (UnsupportedEncodingException e) {

        } catch (JSONException e) {

        }
        return null;

    }

    public String getString(JSONObject jsonObject,String key) throws JSONException{
        // A missing key gives "" instead of a JSONException.
        return jsonObject.has(key)?jsonObject.getString(key):"";
    }
    public String getStringWithDefult(JSONObject jsonObject,String key,String defult){
        // The default is returned when the key is absent or getString throws; the exception is
        // only printed.
        String result = defult;
        if(jsonObject.has(key)){
            try {
                result = jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorTips() {
        return mErrorTips;
    }

    @Override
    public String toString() {
        return "ResponseData [mAction=" + mAction + ", mErrorCode=" + mErrorCode + ", mErrorTips=" + mErrorTips + ", isHasCacheFile=" + isHasCacheFile
                + ", filePath=" + filePath + ", fileName=" + fileName + "]";
    }
}
