// Stand-in for the game engine's loader activity, which hosts the extensions: it only keeps
// itself in m_Activity for them.
package com.ideaworks3d.marmalade;

import android.app.Activity;
import android.os.Bundle;

public class LoaderActivity extends Activity {
	public static LoaderActivity m_Activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_Activity = this;
	}
}
