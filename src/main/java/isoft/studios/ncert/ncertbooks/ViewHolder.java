/*
 * Caches one chapter row's views; ChapterAdapter stores it as the row's tag.
 */
package isoft.studios.ncert.ncertbooks;

import android.widget.Button;
import android.widget.TextView;

class ViewHolder {
	
	 TextView chapterNameView;
	 
	 Button downloadButton;
	 Button viewButton;
}
