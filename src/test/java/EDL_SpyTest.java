/*
 * Drives the EDL Spy Swing program from JUnit as a user would. Each test starts the real frame
 * through main, sets fields or clicks buttons on the event thread, and then checks the text areas,
 * files and dialog titles that result. Buttons are found by their action command through a
 * depth-first walk of the component tree. Modal dialogs are answered by a background thread in
 * answering, so a click that opens a chooser or an option pane does not hang the test. Tab 2
 * searches finish on another thread, so search and waitFor poll the log for its completion marker.
 * The static EDL_Spy.frame is shared by all tests, and stop disposes it after each one.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/* Drives EDL Spy as its users do: the real window, its buttons and its dialogs. */
public class EDL_SpyTest
{
	/**
	 * This is a sample EDL with three events. Events 1 and 3 name the same clip, so the tests can
	 * exercise repeated items. Event 3 has no SOURCE FILE line, so filters on that line yield only
	 * two items.
	 */
	static final String EDL = "TITLE: TEST\nFCM: NON-DROP FRAME\n\n"
			+ "001  A001C001 V     C        01:00:00:00 01:00:05:00 00:00:00:00 00:00:05:00\n"
			+ "* FROM CLIP NAME: A001_C001.mov\n* SOURCE FILE: A001_C001.mov\n\n"
			+ "002  A002C003 V     C        01:00:10:00 01:00:12:00 00:00:05:00 00:00:07:00\n"
			+ "* FROM CLIP NAME: A002_C003.mov\n* SOURCE FILE: A002_C003.mov\n\n"
			+ "003  A001C001 V     C        01:00:20:00 01:00:22:00 00:00:07:00 00:00:09:00\n"
			+ "* FROM CLIP NAME: A001_C001.mov\n";

	/**
	 * JUnit gives each test a fresh folder and deletes it afterwards; the media tree, chosen files
	 * and targets all live under it.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * This is the frame's content pane, reached through the static frame field once main has shown
	 * it.
	 */
	EDL_Spy app;
	File media;

	@Before
	public void start() throws Exception
	{
		EDL_Spy.main(new String[0]);
		// Polls for up to 20 seconds until the frame is showing with an EDL_Spy as its content
		// pane, so the cast on the next line cannot fail.
		waitFor(() -> EDL_Spy.frame != null && EDL_Spy.frame.isShowing() && EDL_Spy.frame.getContentPane() instanceof EDL_Spy);
		app = (EDL_Spy) EDL_Spy.frame.getContentPane();
		media = tmp.newFolder("media");
		// The sizes matter to later asserts: 1500 bytes for the single copied file, 1500 + 2500 =
		// 4 KB for both files, and 2.5 KB for the cam2 folder alone.
		write(new File(media, "cam1/A001_C001.mov"), 1500);
		write(new File(media, "cam2/A002_C003.mov"), 2500);
	}

	@After
	public void stop() throws Exception
	{
		// dispose closes the window without a window-closing event, so the quit confirmation that
		// such an event raises does not appear.
		onEdt(() -> EDL_Spy.frame.dispose());
	}

	/* ---------- Tab 1 jobs ---------- */

	@Test
	public void loadPutsTheFileIntoTheInput() throws Exception
	{
		File edl = tmp.newFile("cut.edl");
		Files.write(edl.toPath(), EDL.getBytes());
		// The chooser opened by the load button is answered with edl, and the file's whole text
		// must reach the input unchanged.
		answering(() -> button("EDLbtnLoad").doClick(), edl);
		assertEquals(EDL, app.EDLtxtInput.getText());
	}

	@Test
	public void presetsFillTheOptions() throws Exception
	{
		app.EDLtxtInput.setText(EDL);
		// Preset 4 gives one item per event line, taken from the second column in order; the
		// repeated reel is kept, so there are three lines.
		assertEquals("A001C001\nA002C003\nA001C001", preview(4));
		// The log text has the form a Tab 2 search writes; preset 10 turns only its Not found
		// lines into the bare quoted names.
		app.CSCtxtLog.setText("Listed items: 2\n\n--- SEARCHING ---\nNot found: \"B001.mov\"\nNot found: \"C002.mov\"\n--- SEARCH FINISHED ---\n");
		assertEquals("B001.mov\nC002.mov", preview(10));
		app.CSCtxtLog.setText("Matched \"A00\" to \"A001_C001.mov\"\n");
		// Selecting preset 11 copies the log into the input. preview(-1) then parses it with the
		// filters that preset set, without choosing a preset again.
		assertEquals(app.CSCtxtLog.getText(), preset(11));
		assertEquals("A001_C001.mov", preview(-1));
	}

	@Test
	public void previewPicksTheItemsOfEachLine() throws Exception
	{
		app.EDLtxtInput.setText(EDL);
		// Fields are set directly off the event thread; they are only read when the search button
		// builds the preview.
		app.EDLradioBegWith.setSelected(true);
		app.EDLtxtBeg.setText("source file:");
		app.EDLradioEndWith.setSelected(true);
		app.EDLtxtEnd.setText(".mov");
		app.EDLtxtDelBeg.setText("12");
		app.EDLtxtAddBeg.setText("clips/");
		app.EDLtxtFind.setText("_C");
		app.EDLtxtReplace.setText("-C");
		// Only events 1 and 2 have a SOURCE FILE line, so there are two items. Matching "source
		// file:" ignores case, each "_C" becomes "-C", and "clips/" is put in front.
		assertEquals("clips/A001-C001.mov\nclips/A002-C003.mov", preview(-1));
	}

	@Test
	public void dependentStartAndEndOptionsSwitchEachOtherOff() throws Exception
	{
		// Each click runs on the event thread so that the radio buttons' listeners fire.
		// Begin-by-number disables end-by-number and the fixed field, and begin-at enables them
		// again; end-by-number likewise locks out the begin-number controls.
		onEdt(() -> app.EDLradioBegNr.doClick());
		assertFalse(app.EDLradioEndNr.isEnabled() || app.EDLtxtFixed.isEnabled());
		onEdt(() -> app.EDLradioBegAt.doClick());
		assertTrue(app.EDLradioEndNr.isEnabled() && app.EDLtxtFixed.isEnabled());
		onEdt(() -> app.EDLradioEndNr.doClick());
		assertFalse(app.EDLradioBegNr.isEnabled() || app.EDLtxtBegNr.isEnabled());
		onEdt(() -> app.EDLradioEndAt.doClick());
		assertTrue(app.EDLradioBegNr.isEnabled() && app.EDLtxtFixed.isEnabled());
	}

	@Test
	public void appendAddsThePreviewToTheResultList() throws Exception
	{
		app.EDLtxtInput.setText("A001.mov\nA002.mov\n");
		preview(-1);
		String before = app.EDLtxtOutput.getText();
		// The two clicks append the same preview twice, each item after a newline, onto what the
		// output already held.
		onEdt(() -> button("EDLbtnAppend").doClick());
		onEdt(() -> button("EDLbtnAppend").doClick());
		assertEquals(before + "\nA001.mov\nA002.mov\nA001.mov\nA002.mov", app.EDLtxtOutput.getText());
	}

	@Test
	public void removeDuplicatesKeepsTheFirstOfEachItem() throws Exception
	{
		app.EDLtxtInput.setText(EDL);
		preview(2);
		onEdt(() -> button("EDLbtnAppend").doClick());
		onEdt(() -> button("EDLbtnAppend").doClick());
		// Two appends give each preset 2 item twice. Removal keeps the first copy of each in
		// order, and the count of 3 lines leaves room for one earlier line.
		onEdt(() -> button("EDLbtnRemDuplicates").doClick());
		assertTrue(app.EDLtxtOutput.getText().endsWith("\nA001_C001.mov\nA002_C003.mov"));
		assertEquals(3, app.EDLtxtOutput.getLineCount());
	}

	@Test
	public void clearEmptiesTheResultListOnlyWhenConfirmed() throws Exception
	{
		String before = app.EDLtxtOutput.getText();
		// The returned list holds the option pane's title. Cancelling leaves the list untouched,
		// while OK empties it.
		assertEquals(Arrays.asList("Really clear search results?"), answering(() -> button("EDLbtnClrOutput").doClick(), JOptionPane.CANCEL_OPTION));
		assertEquals(before, app.EDLtxtOutput.getText());
		answering(() -> button("EDLbtnClrOutput").doClick(), JOptionPane.OK_OPTION);
		assertEquals("", app.EDLtxtOutput.getText());
	}

	@Test
	public void resultListGoesToTab2() throws Exception
	{
		app.EDLtxtOutput.setText("A001_C001.mov\nA002_C003.mov");
		// fire calls the listener with the command directly, so no button needs to be found.
		onEdt(() -> fire("EDLbtnCopy2CSC"));
		assertEquals("A001_C001.mov\nA002_C003.mov", app.CSCtxtInput.getText());
		// Index 1 is the second tab, which receives the copied list.
		assertEquals(1, app.tabbedPane.getSelectedIndex());
	}

	/* ---------- Tab 1 rules ---------- */

	@Test
	public void numberFieldsRejectNonIntegers() throws Exception
	{
		app.EDLtxtInput.setText("A001.mov\n");
		app.EDLtxtFixed.setText("x");
		// A non-integer field raises an "Integers only!" pane, which answer 0 dismisses. The field
		// is reset to 0 and the preview still runs on the input line.
		assertEquals(Arrays.asList("Integers only!"), answering(() -> button("EDLbtnSearch").doClick(), 0));
		assertEquals("0", app.EDLtxtFixed.getText());
		assertEquals("A001.mov", app.EDLtxtInputCheck.getText());
		app.EDLtxtDelEnd.setText("two");
		assertEquals(Arrays.asList("Integers only!"), answering(() -> button("EDLbtnSearch").doClick(), 0));
		assertEquals("0", app.EDLtxtDelEnd.getText());
		app.EDLtxtBegAt.setText("0");
		// Begin-at needs a value of 1 or more: 0 is refused and replaced with 1.
		assertEquals(Arrays.asList("Integers above 0 only!"), answering(() -> button("EDLbtnSearch").doClick(), 0));
		assertEquals("1", app.EDLtxtBegAt.getText());
	}

	@Test
	public void lineStartFilterFollowsItsCaseOption() throws Exception
	{
		app.EDLtxtInput.setText("Not found: a\nnot found: b\nFound: c\n");
		app.EDLtxtLineStartWith.setText("Not");
		// Without the case option, both lines starting with "not" in either case pass, and "Found:
		// c" is dropped.
		assertEquals("Not found: a\nnot found: b", preview(-1));
		app.EDLchkCaseLine.setSelected(true);
		assertEquals("Not found: a", preview(-1));
	}

	@Test
	public void replaceChangesEveryHitInAnItem() throws Exception
	{
		app.EDLtxtInput.setText("A_B_C.mov\n");
		app.EDLtxtFind.setText("_");
		app.EDLtxtReplace.setText("--");
		// Every underscore is replaced, not only the first.
		assertEquals("A--B--C.mov", preview(-1));
	}

	@Test
	public void startAndEndModesCutTheItems() throws Exception
	{
		app.EDLtxtInput.setText("clip A_B_C.mov end\n");
		app.EDLradioEndWith.setSelected(true);
		app.EDLtxtEnd.setText(".MOV");
		app.EDLradioBegNr.setSelected(true);
		app.EDLtxtBegNr.setText("5");
		// Traced on "clip A_B_C.mov end": the end match ".MOV" ignores case, and the begin number
		// 5 skips "clip ", which leaves "A_B_C.mov".
		assertEquals("A_B_C.mov", preview(-1));
		app.EDLchkCase.setSelected(true);
		// With case on, ".MOV" no longer matches ".mov", so the item is empty.
		assertEquals("", preview(-1));
		app.EDLtxtEnd.setText(".mov");
		app.EDLradioBegWith.setSelected(true);
		app.EDLtxtBeg.setText("_");
		// Beginning with "_" starts at the last underscore before ".mov".
		assertEquals("_C.mov", preview(-1));
		app.EDLtxtFixed.setText("3");
		assertEquals("_B_C.mov", preview(-1));
		app.EDLradioEndNr.setSelected(true);
		app.EDLtxtEndNr.setText("2");
		assertEquals("_B_", preview(-1));
		app.EDLradioBegAt.setSelected(true);
		app.EDLtxtBegAt.setText("6");
		app.EDLtxtEndNr.setText("5");
		// Counting from 1, position 6 is the "A". The end number acts as a length here, so 5
		// characters give "A_B_C".
		assertEquals("A_B_C", preview(-1));
		app.EDLradioEndAt.setSelected(true);
		app.EDLtxtEndAt.setText("14");
		// End-at is an inclusive position: characters 6 through 14 are "A_B_C.mov".
		assertEquals("A_B_C.mov", preview(-1));
	}

	/* ---------- Tab 2 jobs ---------- */

	@Test
	public void searchAndDestinationPathsComeFromTheChooser() throws Exception
	{
		answering(() -> button("btnSearch").doClick(), media);
		// A chosen folder is added as it is, while a chosen file adds its parent folder; each
		// entry ends with a newline.
		answering(() -> button("btnSearch").doClick(), new File(media, "cam1/A001_C001.mov"));
		assertEquals(media + "\n" + media + "/cam1\n", app.txtSearchPath.getText());
		File dest = tmp.newFolder("dest");
		answering(() -> button("btnCopy").doClick(), dest);
		assertEquals(dest.toString(), app.txtCopyPath.getText());
	}

	@Test
	public void copyCommandFollowsTheOptions() throws Exception
	{
		onEdt(() -> app.radioFolder.doClick());
		// Each mode writes its default command, and BAT mode splits the xcopy options into the
		// second field.
		assertEquals("cp -r -v", app.txtCopyCmd.getText());
		onEdt(() -> app.radioBAT.doClick());
		assertEquals("xcopy /E /I", app.txtCopyCmd.getText() + " " + app.txtCopyCmd2.getText());
		onEdt(() -> app.radioFullFN.doClick());
		assertEquals("copy", app.txtCopyCmd.getText());
		onEdt(() -> app.radioSH.doClick());
		assertEquals("cp -n -v", app.txtCopyCmd.getText());
		onEdt(() -> app.radioFolder.doClick());
		// Turning on copying of duplicates forces full-file-name mode and disables folder mode, so
		// the command returns to the file form.
		onEdt(() -> app.CSCchkCopyDupes.doClick());
		assertTrue(app.radioFullFN.isSelected() && !app.radioFolder.isEnabled());
		assertEquals("cp -n -v", app.txtCopyCmd.getText());
		app.CSCchkCopyPaths.setSelected(true);
		onEdt(() -> fire("chkCopyPaths"));
		// With copy paths on, the button label warns that the search creates directories.
		assertEquals("Search and create directories(!) & copy-script >>>>", app.btnCreateScript.getText());
	}

	@Test
	public void searchCreatesTheCopyScript() throws Exception
	{
		app.CSCtxtInput.setText("A001_C001.mov\nA002_C003.mov");
		String script = search();
		// Each found file gets a cp line from its real path to a TRIAL_DIR folder followed by
		// digits, and the pattern leaves those digits open.
		assertTrue(script.startsWith("date\necho copy process started\n"));
		assertTrue(script, script.matches("(?s).*\ncp -n -v \"" + Pattern.quote(media.toString()) + "/cam1/A001_C001.mov\" \"TRIAL_DIR\\d+/A001_C001.mov\" \n.*"));
		assertTrue(script, script.matches("(?s).*\ncp -n -v \"" + Pattern.quote(media.toString()) + "/cam2/A002_C003.mov\" \"TRIAL_DIR\\d+/A002_C003.mov\" \n.*"));
		// 1500 + 2500 bytes are reported as 4 KB, so sizes are counted in thousands of bytes.
		assertTrue(app.CSCtxtLog.getText().contains("All items found :) \n\nDisk space required: 4 KB"));
	}

	@Test
	public void exportWritesTheScript() throws Exception
	{
		app.CSCtxtInput.setText("A001_C001.mov");
		String script = search();
		File saved = new File(tmp.getRoot(), "copy.sh");
		// Saving through the chooser writes the script text byte for byte.
		answering(() -> fire("CSCbtnSave"), saved);
		assertEquals(script, new String(Files.readAllBytes(saved.toPath())));
	}

	@Test
	public void runCopiesTheFilesThroughTheScript() throws Exception
	{
		app.CSCchkCopyPaths.setSelected(true);
		onEdt(() -> fire("chkCopyPaths"));
		app.CSCtxtInput.setText("A001_C001.mov");
		// With copy paths on, the target keeps the path from the searched folder's own name down
		// to the file.
		Matcher target = Pattern.compile("\"(TRIAL_DIR\\d+/media/cam1/A001_C001.mov)\"").matcher(search());
		assertTrue(target.find());
		File copy = new File(target.group(1));
		// The target path is relative to the working folder, and its parent already exists, so the
		// search itself made it.
		assertTrue(copy.getParentFile().isDirectory());
		// This snapshot is taken after the search. The run must copy all 1500 bytes and leave no
		// new entry in the working folder.
		List<String> before = Arrays.asList(new File(".").list());
		onEdt(() -> fire("CSCbtnRun"));
		waitFor(() -> copy.length() == 1500 && before.containsAll(Arrays.asList(new File(".").list())));
	}

	/* ---------- Tab 2 rules ---------- */

	@Test
	public void logListsMissingAndDuplicateItems() throws Exception
	{
		app.CSCtxtInput.setText("A001_C001.mov\nmissing.mov\nA001_C001.mov");
		search();
		String log = app.CSCtxtLog.getText();
		// The repeated name counts once as a duplicate, and missing.mov is reported both by name
		// and in the total.
		assertTrue(log, log.contains("Duplicate items in list: 1\n"));
		assertTrue(log, log.contains("Not found: \"missing.mov\"\n"));
		assertTrue(log, log.contains("Items not found: 1\n"));
	}

	@Test
	public void searchFollowsCaseAndSubfolderOptions() throws Exception
	{
		app.CSCtxtInput.setText("a001_c001.MOV");
		app.CSCchkCase.setSelected(true);
		// With case on, the lower-case name finds nothing, so no copy line appears.
		assertFalse(search().contains("cp -n -v"));
		assertTrue(app.CSCtxtLog.getText().contains("Not found: \"a001_c001.MOV\""));
		app.CSCchkCase.setSelected(false);
		assertTrue(search().contains("/cam1/A001_C001.mov\" \"TRIAL_DIR"));
		app.chkSubfolders.setSelected(false);
		// With subfolders off, nothing is found, because both files lie one level below the search
		// folder.
		assertFalse(search().contains("cp -n -v"));
	}

	@Test
	public void startOfNamesAndFolderNamesAreMatched() throws Exception
	{
		// Part-name mode with extension ".MOV" matches "A00" to both files, and the log records
		// each match.
		onEdt(() -> app.radioPartFN.doClick());
		app.txtExt.setText(".MOV");
		app.CSCtxtInput.setText("A00");
		search();
		assertTrue(app.CSCtxtLog.getText().contains("Matched \"A00\" to \"A001_C001.mov\"\n"));
		assertTrue(app.CSCtxtLog.getText().contains("Items found: 2\n"));
		onEdt(() -> app.radioFolder.doClick());
		// A dangling symbolic link in cam2 must not break the folder search or its size: 2.5 KB is
		// the one real file.
		Files.createSymbolicLink(new File(media, "cam2/gone").toPath(), new File(tmp.getRoot(), "vanished").toPath());
		app.CSCtxtInput.setText("CAM2");
		// "CAM2" matches folder cam2 despite its case, and the whole folder is copied with cp -r,
		// with trailing slashes on both paths.
		assertTrue(search().matches("(?s).*\ncp -r -v \"" + Pattern.quote(media.toString()) + "/cam2/\" \"TRIAL_DIR\\d+/cam2/\" \n.*"));
		assertTrue(app.CSCtxtLog.getText().contains("Disk space required: 2.5 KB"));
	}

	@Test
	public void duplicatesGoToNumberedFolders() throws Exception
	{
		// A second, 10-byte A001_C001.mov in cam2 gives two hits for one name.
		write(new File(media, "cam2/A001_C001.mov"), 10);
		onEdt(() -> app.CSCchkCopyDupes.doClick());
		app.CSCtxtInput.setText("A001_C001.mov");
		String script = search();
		// One hit, from either camera folder, goes into a _dup0001 folder made by mkdir just
		// before its copy line, and no second numbered folder appears.
		assertTrue(script, script.matches("(?s).*\nmkdir \"TRIAL_DIR\\d+/A001_C001.mov_dup0001/\"\n"
				+ "cp -n -v \"" + Pattern.quote(media.toString()) + "/cam\\d/A001_C001.mov\" \"TRIAL_DIR\\d+/A001_C001.mov_dup0001/A001_C001.mov\" \n.*"));
		assertFalse(script.contains("_dup0002"));
		File destination = tmp.newFolder("destination");
		// With copy paths on, both copies go to their own media/camN path, and the search writes
		// nothing into the chosen destination.
		app.txtCopyPath.setText(destination.toString());
		app.CSCchkCopyPaths.setSelected(true);
		script = search();
		for(String cam : new String[] {"cam1", "cam2"})
			assertTrue(script, script.matches("(?s).*\ncp -n -v \"" + Pattern.quote(media + "/" + cam) + "/A001_C001.mov\" \"TRIAL_DIR\\d+/media/" + cam + "/A001_C001.mov\" \n.*"));
		assertEquals(0, destination.list().length);
	}

	@Test
	public void scriptQuotesSpecialCharacters() throws Exception
	{
		write(new File(media, "x$y`z\"q\\w.mov"), 1);
		write(new File(media, "100%.mov"), 1);
		app.CSCtxtInput.setText("x$y`z\"q\\w.mov");
		// In a shell script, $, backquote, double quote and backslash inside the double quotes are
		// each escaped with a backslash.
		assertTrue(search().contains("\"" + media + "/x\\$y\\`z\\\"q\\\\w.mov\" \"TRIAL_DIR"));
		onEdt(() -> app.radioBAT.doClick());
		app.CSCtxtInput.setText("100%.mov");
		String script = search();
		// In a BAT script, % is doubled, and the target joins its folder and name with a
		// backslash.
		assertTrue(script, script.matches("(?s).*\ncopy \"" + Pattern.quote(media.toString()) + "/100%%.mov\" \"TRIAL_DIR\\d+\\\\100%%.mov\" \n.*"));
	}

	@Test
	public void abortStopsTheSearch() throws Exception
	{
		app.CSCtxtInput.setText("A001_C001.mov");
		app.txtSearchPath.setText(media + "\n");
		// Abort is fired before the search starts. The search still ends with the aborted marker,
		// enables saving again and writes no copy line.
		onEdt(() -> fire("btnAbortScript"));
		onEdt(() -> app.btnCreateScript.doClick());
		waitFor(() -> app.CSCtxtLog.getText().contains("--- SEARCH ABORTED ---"));
		waitFor(() -> app.CSCbtnSave.isEnabled());
		assertFalse(app.CSCtxtOutput.getText().contains("cp -n -v"));
	}

	/* ---------- Tab 3 ---------- */

	@Test
	public void indexListsTheChosenFolder() throws Exception
	{
		answering(() -> button("DIbtnChooseDir").doClick(), media);
		// Parent-folder mode lists folders and files relative to the chosen folder, and set
		// comparison ignores the order.
		onEdt(() -> app.DIradioParFolders.doClick());
		onEdt(() -> button("DIbtnIndex").doClick());
		assertEquals(set("/cam1", "/cam1/A001_C001.mov", "/cam2", "/cam2/A002_C003.mov"), set(app.DItxtOutput.getText().split("\n")));
	}

	@Test
	public void indexOptionsChooseWhatIsListed() throws Exception
	{
		app.DItxtIndexPath.setText(media.toString());
		app.DIradioSepChar.setSelected(true);
		app.DItxtSep.setText(";");
		app.DIchkSubfolders.setSelected(false);
		onEdt(() -> button("DIbtnIndex").doClick());
		// Without subfolders only the two top-level folders are listed, each followed by ";", so
		// the text ends with the separator.
		assertEquals(set("cam1", "cam2"), set(app.DItxtOutput.getText().split(";")));
		assertTrue(app.DItxtOutput.getText().endsWith(";"));
		app.DIchkSubfolders.setSelected(true);
		app.DIchkInclFolders.setSelected(false);
		app.DIradioFolders.setSelected(true);
		onEdt(() -> button("DIbtnIndex").doClick());
		// With subfolders on, folders left out and this mode chosen, only the two files appear
		// with full paths.
		assertEquals(set(media + "/cam1/A001_C001.mov", media + "/cam2/A002_C003.mov"), set(app.DItxtOutput.getText().split(";")));
	}

	@Test
	public void createBuildsTheIndexedFoldersAtTheTarget() throws Exception
	{
		File target = tmp.newFolder("target");
		answering(() -> fire("DIbtnChooseCreateDir"), target);
		assertEquals(target.toString(), app.DItxtCreatePath.getText());
		app.DItxtIndexPath.setText(media.toString());
		app.DIradioParFolders.setSelected(true);
		app.DIchkInclFiles.setSelected(false);
		onEdt(() -> button("DIbtnIndex").doClick());
		// Parent-folder mode without files is accepted: Create reports "Done!" and makes the two
		// indexed folders in the target.
		assertEquals(Arrays.asList("Done!"), answering(() -> fire("DIbtnCreate"), 0));
		assertEquals(set("cam1", "cam2"), set(target.list()));
		assertTrue(new File(target, "cam2").isDirectory());
	}

	@Test
	public void createRefusesOtherIndexSettings() throws Exception
	{
		File target = tmp.newFolder("target");
		app.DItxtCreatePath.setText(target.toString());
		app.DItxtIndexPath.setText(media.toString());
		onEdt(() -> button("DIbtnIndex").doClick());
		// The default index settings are refused with a warning, and the target stays empty.
		assertEquals(Arrays.asList("Incorrect settings detected!"), answering(() -> fire("DIbtnCreate"), 0));
		assertEquals(0, target.list().length);
	}

	/* ---------- Tab 4 and the File menu ---------- */

	@Test
	public void readMeTabExplainsTheTabs() throws Exception
	{
		assertEquals("Tab 4: ReadMe", app.tabbedPane.getTitleAt(3));
		// The ReadMe text is the first JTextArea found in tab4.
		JTextArea readMe = (JTextArea) find(app.tab4, c -> c instanceof JTextArea);
		assertTrue(readMe.getText().contains("*** Search & consolidate files ***\nSearches for a list of file names"));
	}

	@Test
	public void settingsAreSavedAndLoadedAgain() throws Exception
	{
		File settings = new File(tmp.getRoot(), "mySettings.edlspy");
		app.EDLtxtBeg.setText("REEL:");
		app.DItxtSep.setText(";");
		app.txtCopyCmd.setText("rsync -a");
		app.txtSearchPath.setText("/a\n/b\n");
		app.CSCchkCase.setSelected(true);
		answering(() -> fire("saveConfig"), settings);
		app.EDLtxtBeg.setText("");
		app.DItxtSep.setText(",");
		app.txtCopyCmd.setText("cp");
		app.txtSearchPath.setText("");
		app.CSCchkCase.setSelected(false);
		answering(() -> fire("loadConfig"), settings);
		// Fields from three tabs, both text and checkbox, are joined into one string, so a failure
		// shows every value that was lost.
		assertEquals("REEL: ; rsync -a /a\n/b\n true", app.EDLtxtBeg.getText() + " " + app.DItxtSep.getText() + " " + app.txtCopyCmd.getText()
				+ " " + app.txtSearchPath.getText() + " " + app.CSCchkCase.isSelected());
	}

	@Test
	public void loadingAMissingSettingsFileWarns() throws Exception
	{
		// The chooser titled "Choose config file" gets the missing file, and the following
		// "Ooops!" pane gets 0.
		assertEquals(Arrays.asList("Choose config file", "Ooops!"), answering(() -> fire("loadConfig"), new File(tmp.getRoot(), "none.edlspy"), 0));
	}

	@Test
	public void defaultsAreSavedIntoTheWorkingFolder() throws Exception
	{
		// defaults.edlspy sits in the working folder. It is deleted before the test, so an earlier
		// file cannot affect it, and afterwards, so none is left.
		File defaults = new File("defaults.edlspy");
		defaults.delete();
		app.txtCopyCmd.setText("rsync -a");
		assertEquals(Arrays.asList("Success!"), answering(() -> fire("autoConfig"), 0));
		// The copy command is expected on the file's 57th line (index 56).
		assertEquals("rsync -a", Files.readAllLines(defaults.toPath()).get(56));
		defaults.delete();
	}

	@Test
	public void quitAnsweredNoKeepsTheProgramOpen() throws Exception
	{
		// The quit item is found by its action command in the first menu's popup.
		JMenuItem quit = (JMenuItem) find(EDL_Spy.frame.getJMenuBar().getMenu(0).getPopupMenu(), c -> c instanceof JMenuItem && "quit".equals(((JMenuItem) c).getActionCommand()));
		assertEquals(Arrays.asList("Confirm quit"), answering(() -> quit.doClick(), JOptionPane.NO_OPTION));
		// A window-closing event asks the same question as the menu item, and answering no keeps
		// the frame showing.
		assertEquals(Arrays.asList("Confirm quit"), answering(() -> EDL_Spy.frame.dispatchEvent(new WindowEvent(EDL_Spy.frame, WindowEvent.WINDOW_CLOSING)), JOptionPane.NO_OPTION));
		assertTrue(EDL_Spy.frame.isShowing());
	}

	/* ---------- helpers ---------- */

	/* picks preset n (none when n is negative) and returns the preview */
	String preview(int n) throws Exception
	{
		// A negative n skips the preset, so the preview uses the fields exactly as the test left
		// them.
		if(n >= 0)
			preset(n);
		// The click returns only after the preview is written, so the check area can be read at
		// once.
		onEdt(() -> button("EDLbtnSearch").doClick());
		return app.EDLtxtInputCheck.getText();
	}

	String preset(int n) throws Exception
	{
		// Selecting on the event thread fires the combo's listeners, which fill the options. The
		// input is returned because some presets change it too.
		onEdt(() -> app.EDLcomboPresets.setSelectedIndex(n));
		return app.EDLtxtInput.getText();
	}

	/* searches the media folder for Tab 2's item list and returns the script */
	String search() throws Exception
	{
		// This sets the one search path and clears the log, so the completion marker can only come
		// from this run.
		app.txtSearchPath.setText(media + "\n");
		app.CSCtxtLog.setText("");
		onEdt(() -> app.btnCreateScript.doClick());
		// Both the done marker and a re-enabled save button are awaited, so the script is complete
		// before it is read.
		waitFor(() -> app.CSCtxtLog.getText().contains("--- DONE ---") && app.CSCbtnSave.isEnabled());
		return app.CSCtxtOutput.getText();
	}

	void fire(String command)
	{
		// The listener is called with id 0 and the app as source. This reaches commands whose
		// components are never looked up, such as menu items.
		app.actionPerformed(new ActionEvent(app, 0, command));
	}

	JButton button(String command)
	{
		// This returns the first JButton in depth-first order with the given command. If there is
		// none it returns null, and the caller's doClick then throws.
		return (JButton) find(app, c -> c instanceof JButton && command.equals(((AbstractButton) c).getActionCommand()));
	}

	/**
	 * Searches the tree depth-first, testing each child before descending into it; returns null
	 * when nothing matches.
	 */
	static Component find(Container root, Predicate<Component> wanted)
	{
		for(Component c : root.getComponents())
		{
			if(wanted.test(c))
				return c;
			if(c instanceof Container)
			{
				Component inside = find((Container) c, wanted);
				if(inside != null)
					return inside;
			}
		}
		return null;
	}

	/* runs the action on the event thread while another thread answers each modal dialog it opens,
	   in turn with the given answers (a file for a chooser, a value for an option pane); returns their titles */
	static List<String> answering(Runnable action, Object... answers) throws Exception
	{
		List<String> titles = new ArrayList<String>();
		AtomicBoolean done = new AtomicBoolean();
		Thread answerer = new Thread(() ->
		{
			while(!done.get())
			{
				for(Window w : Window.getWindows())
				{
					if(w instanceof JDialog && w.isShowing())
					{
						JDialog dialog = (JDialog) w;
						// Answers are used in order, one per dialog, and the last one repeats once
						// they run out. For example, (file, 0) gives the file to the first dialog
						// and 0 to every later one. The index is read before the title is added,
						// so the first dialog gets answers[0].
						Object answer = answers[Math.min(titles.size(), answers.length - 1)];
						titles.add(dialog.getTitle());
						try
						{
							// The dialog is changed on the event thread. That thread keeps serving
							// events through the modal dialog's loop while the action waits on it.
							SwingUtilities.invokeAndWait(() ->
							{
								JFileChooser chooser = (JFileChooser) find(dialog, c -> c instanceof JFileChooser);
								if(chooser != null)
								{
									chooser.setSelectedFile((File) answer);
									chooser.approveSelection();
								}
								else
									((JOptionPane) find(dialog, c -> c instanceof JOptionPane)).setValue(answer);
							});
						}
						catch(Exception e)
						{
							throw new RuntimeException(e);
						}
					}
				}
				pause();
			}
		});
		answerer.start();
		try
		{
			// If the action opens a modal dialog, invokeAndWait returns only once that dialog has
			// been answered and closed.
			onEdt(action);
		}
		finally
		{
			// This runs in finally so that the answerer stops even when the action throws. join
			// makes sure every title has been added before the list is returned.
			done.set(true);
			answerer.join();
		}
		return titles;
	}

	static void onEdt(Runnable r) throws Exception
	{
		SwingUtilities.invokeAndWait(r);
	}

	static void waitFor(BooleanSupplier condition)
	{
		// The wait is limited to 20 seconds, after which the test fails with "timed out".
		long end = System.currentTimeMillis() + 20000;
		while(!condition.getAsBoolean())
		{
			assertTrue("timed out", System.currentTimeMillis() < end);
			pause();
		}
	}

	static void pause()
	{
		try
		{
			Thread.sleep(20);
		}
		catch(InterruptedException e)
		{
			throw new RuntimeException(e);
		}
	}

	static void write(File file, int size) throws Exception
	{
		// The parent folders are created as needed. The file holds size zero bytes, so its length
		// is exact.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), new byte[size]);
	}

	static HashSet<String> set(String... items)
	{
		// Listings whose order is not fixed are compared as sets, which also ignores repeats.
		return new HashSet<String>(Arrays.asList(items));
	}
}
