// Stand-in for the Cocos2d-x engine's activity (org.cocos2dx.lib.Cocos2dxActivity): a plain Activity,
// no GL view or renderer; msclient extends it and uses the Activity methods it inherits.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
