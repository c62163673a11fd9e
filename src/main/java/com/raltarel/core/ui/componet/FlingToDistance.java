/*
 * Converts between fling start velocity, travel distance and duration with a spline deceleration
 * model whose constants are read once at class load from the application context.
 * getSplineDeceleration turns a velocity into a log value; the distance and duration formulas
 * exponentiate it, and getVelocityByDistance inverts the distance formula.
 */
package com.raltarel.core.ui.componet;

import android.content.Context;
import android.view.ViewConfiguration;

import com.raltarel.core.msg.MsgApplication;

//滑动与距离间的相关计算
public class FlingToDistance {
    // 应用上下文
    private static Context context = MsgApplication.getAppContext(); 
    //判断是滑动还是点击的临界距离
    private static int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop(); 
    //允许触发滑动的最大最小速度
    private static int maximumFlingVelocity= ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
    private static int minimumFlingVelocity= ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    
    // 屏幕每英寸包含的点数
    private static float dpi = context.getResources().getDisplayMetrics().density* 160.0f;
    // 物理系数
    private static float physicalCoeff = 386.0878f * dpi * 0.84f;
     // 屏幕的滚动摩擦系数，取自 ViewConfiguration.getScrollFriction()
    private static float scrollFriction = ViewConfiguration.getScrollFriction();
    // 减速率
    private static float decelerationRate = (float) (Math.log(0.78) / Math.log(0.9));
    // 根据滑动距离计算减速的对数值
    private static double getSplineDecelerationForDistance(double distance) {
        double decelMinusOne = decelerationRate - 1.0;
        // Inverse of the distance formula: scales log(distance/(friction*coeff)) by (rate-1)/rate,
        // so a distance of 0 gives negative infinity and then velocity 0.
        return decelMinusOne * Math.log(distance / (scrollFriction * physicalCoeff)) / decelerationRate;
    }
    //根据速度（Velocity）计算减速的对数值
    public static double getSplineDeceleration(int velocity) {
        // Velocity sign is dropped, so every result is a magnitude; velocity 0 gives negative
        // infinity, and distance and duration both become 0.
        return Math.log(0.35f * Math.abs(velocity) / (scrollFriction * physicalCoeff));
    }
    //根据速度（Velocity）获取移动值（Distance）的公式
    public static double getSplineFlingDistance(int velocity) {
        final double l =  getSplineDeceleration(velocity);
        final double decelMinusOne = decelerationRate - 1.0;
        return scrollFriction * physicalCoeff * Math.exp(decelerationRate / decelMinusOne * l);
    }
    
    //获取速度对应实际的耗时
    public static int getSplineFlingDuration(int velocity) {
    	double l = getSplineDeceleration(velocity);
    	double decelMinusOne = decelerationRate - 1.0;
    	// Result is in milliseconds.
    	return (int) (1000.0 * Math.exp(l / decelMinusOne));
    }
    
    //根据滑动距离计算开始滑动的速度
    public static int getVelocityByDistance(double distance){
    	double l = getSplineDecelerationForDistance(distance);
        // Undoes the log from getSplineDeceleration; the int cast truncates.
        return Math.abs((int) (Math.exp(l) * scrollFriction * physicalCoeff / 0.35f));
    }
}
