/*
 * Builds the three entries of a cartoon picker: a built-in entry, then "secreatay", then "tree".
 * The two named entries are marked chosen when they match the name held by CartoonNameStore. Every
 * entry gets its display name from a string resource and a random user-count string.
 */
package com.bellevio.weather.mvp.model;

import android.text.TextUtils;

import app.account.CartoonNameStore;
import com.bellevio.weather.R;
import com.bellevio.weather.WeatherApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CartoonModel implements Serializable{

	private static final long serialVersionUID = -146726859775607839L;

	public List<CartoonItemModel> buildCartoonData() {
    	List<CartoonItemModel> list = new ArrayList<CartoonItemModel>();
    	
    	String cartoonName = CartoonNameStore.getInstance().getCartoonName();
    	
    	// Each count string is an integer part from 200 to 300, a dot, and one digit from 0 to 9.
    	// For example, random 0.5 gives (int)(50.5 + 200) = 250 and random 0.37 gives (int)3.7 =
    	// 3, so the string is "250.3".
    	double hw = Math.random();
    	double hd = 101;
        double hf = Math.random();
        double hs = 10;
        int num11 = (int)((hw * hd) + 200);
        int num12 = (int)(hf * hs);
    	
        int num1 = (int)((Math.random()*101)+200);
        int num2 = (int)((Math.random()*10));
        int num21 = (int)((Math.random()*101)+200);
        int num22 = (int)((Math.random()*10));
        
    	CartoonItemModel model1 = new CartoonItemModel();
    	// The built-in entry gets no name and is never marked chosen, whatever name is stored.
    	model1.setChoose(false);
        model1.setNew(false);
        model1.setShowName(WeatherApplication.getContext().getResources().getString(R.string.cartoon_inside));
        model1.setOfficial(true);
        model1.setUserNumber(num11+ "."+num12);
        
        CartoonItemModel model = new CartoonItemModel();
	    // A null or unmatched stored name leaves both named entries unchosen.
	    if(TextUtils.equals(cartoonName, "secreatay")) {
	        model.setChoose(true);
        } else {
        	model.setChoose(false);
        }
        model.setName("secreatay");
        model.setNew(false);
        model.setShowName(WeatherApplication.getContext().getResources().getString(R.string.cartoon_female));
        model.setOfficial(true);
        model.setUserNumber(num1+ "."+num2);
         
        CartoonItemModel model2 = new CartoonItemModel();
        if(TextUtils.equals(cartoonName, "tree")) {
        	model2.setChoose(true);
        } else {
        	model2.setChoose(false);
        }
        model2.setName("tree");
        model2.setNew(false);
        model2.setShowName(WeatherApplication.getContext().getResources().getString(R.string.cartoon_fruit));
        model2.setOfficial(true);
        model2.setUserNumber( num21  + "." + num22);
        
        // The list order is built-in, secreatay, tree.
        list.add(model1);
        list.add(model);
        list.add(model2);
    	return list;
    	
    }
    
    
}
