/*
 * Tags an untyped payload with an SR_ITEM_TYPE, so a list of mixed rows can be sorted out by type;
 * the constructor stores both directly in public fields.
 */
package com.kq.atad.common.model;

import java.io.Serializable;

public class MkAdAtSrItem implements Serializable{

    private static final long serialVersionUID = 8678346034527366330L;
    /**
     * Callers must cast this according to mType, and it must itself be serializable for an item to
     * serialize.
     */
    public Object mData;
    public SR_ITEM_TYPE mType;
    
    public MkAdAtSrItem(Object data, SR_ITEM_TYPE type) {
        this.mData = data;
        this.mType = type;
    }
    public enum SR_ITEM_TYPE {
        
        HEADER,                
        APP_DANGER,            
        AD,                    
        FULL_SCAN,             
        VIRUS_UPDATE,          
        WIFI_CHECK,            
        WIFI_DANGER,           
        CLIPBOARD_CHECK,       
        CLIPBOARD_DANGER,      
        CACHE,                 
        LOG_FILE,              
        UNINSTALL_APP,         
        KILL_BACK_APP,        
        BRIGHTNESS,            
        VOLUME               
    }
}
