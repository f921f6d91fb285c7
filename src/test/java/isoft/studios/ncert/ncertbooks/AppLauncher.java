package isoft.studios.ncert.ncertbooks;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android does: the catalog stand-in, then MainView. Run it with
 * mvn -q test -Dtest=AppLauncher; it saves a picture of the main screen to target/main_view.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends CatalogStandIn {

	@Test
	public void launch() throws Exception {
		MainView mainView = Robolectric.buildActivity(MainView.class).setup().get();
		waitFor(() -> mainView.bookSpinner.getAdapter() != null);
		View screen = mainView.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File picture = new File("target/main_view.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Main screen: " + picture.getAbsolutePath());
	}
}
