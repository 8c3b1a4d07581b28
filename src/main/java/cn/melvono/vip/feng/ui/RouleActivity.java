/*
 * Turntable screen. onCreate inflates R.layout.camera, finds the RelativeLayout with id
 * turnplate_container, and replaces its contents with a new DevTurnplate given a blue background.
 */
package cn.melvono.vip.feng.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.RelativeLayout;

import cn.melvono.vip.feng.ui.view.DevTurnplate;

import com.selnevo.app04.R;

/** 
 * 大转盘页面
 */  
public class RouleActivity extends Activity {  
	RelativeLayout turnplateContainer;
  
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.camera);  
        turnplateContainer=(RelativeLayout) findViewById(R.id.turnplate_container);
        
        
        DevTurnplate turntabView = new DevTurnplate(RouleActivity.this,false);
        turntabView.setBackgroundColor(Color.BLUE);
        // Clearing first means the container holds only the turntable view, even if the layout put
        // other children there.
        turnplateContainer.removeAllViews();
        turnplateContainer.addView(turntabView);
    }  
}
