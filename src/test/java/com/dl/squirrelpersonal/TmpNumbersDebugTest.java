package com.dl.squirrelpersonal;
import android.app.Activity;
import android.view.View;
import com.dl.squirrelpersonal.ui.SelectNumberActivity;
import org.junit.Test;
public class TmpNumbersDebugTest extends AccountTestBase {
	@Test
	public void debug() throws Exception {
		Activity a = start(SelectNumberActivity.class, null).get();
		View box = a.findViewById(R.id.number_search_edit1);
		System.out.println("DBG focusable=" + box.isFocusable() + " shown=" + box.isShown() + " w=" + box.getWidth() + " touch=" + box.isInTouchMode() + " hasWF=" + a.hasWindowFocus() + " focus0=" + a.getCurrentFocus());
		boolean r = box.requestFocus();
		View d = a.getWindow().getDecorView();
		System.out.println("DBG root=" + (box.getRootView() == d) + " dfind=" + d.findFocus() + " root=" + box.getRootView().getClass() + " rfind=" + box.getRootView().findFocus() + " wfocus=" + a.getWindow().getCurrentFocus());
		System.out.println("DBG req=" + r + " focus=" + a.getCurrentFocus() + " isFocused=" + box.isFocused());
	}
}
