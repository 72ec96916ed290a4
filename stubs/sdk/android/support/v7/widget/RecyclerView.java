/*
 * Stand-in for android.support.v7.widget.RecyclerView (recyclerview-v7 28.0.0, served only as an
 * AAR): the adapter and view holder bases that mychat's ChatAdapter extends. maven-compiler-plugin
 * has no setting that puts the AAR's classes.jar on the compile class path.
 */
package android.support.v7.widget;

import android.view.View;

public class RecyclerView {

	public abstract static class ViewHolder {

		/**
		 * Drops itemView; the library keeps it, rejecting null.
		 */
		public ViewHolder(View itemView) {
		}
	}

	public abstract static class Adapter<VH extends ViewHolder> {
	}
}
