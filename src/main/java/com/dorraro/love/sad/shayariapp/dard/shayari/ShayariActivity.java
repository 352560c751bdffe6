/*
 * Detail screen that inherits all of its behavior from BaseShayariActivity and adds nothing of its
 * own.
 */
package com.dorraro.love.sad.shayariapp.dard.shayari;

import com.dorraro.BaseShayariActivity;

public class ShayariActivity extends BaseShayariActivity {

}
