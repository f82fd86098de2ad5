package co.garrivio.android.scene.base.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import co.garrivio.android.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text view that turns web links and listener-supplied patterns into clickable links
 */
public class LinkTextView extends androidx.appcompat.widget.AppCompatTextView
{
	/** regex matching web links */
	String str =
		  "(?i)\\b((?:https?://|www\\d{0,3}[.]|[a-z0-9.\\-]+[.][a-z]{2,4}/)(?:[^\\s()<>]+|\\(([^\\s()<>]+|(\\([^\\s()<>]+\\)))*\\))+(?:\\(([^\\s()<>]+|(\\([^\\s()<>]+\\)))*\\)|[^\\s`!()\\[\\]{};:'\".,<>?\u00ab\u00bb\u201c\u201d\u2018\u2019]))";

	/** compiled pattern for links */
	Pattern	hyperLinksPattern = Pattern.compile(str);

	/** the list of hyperlinks in the spannable string */

	private ArrayList<Hyperlink> listOfLinks = new ArrayList<Hyperlink>();
	
	/**
	 * A regex (sourceText) and the URL its matches should open (targetUrl), supplied by the
	 * listener.
	 */
	static public class HyperlinkPatternInfo
	{
		public String	sourceText;
		public String	targetUrl;

		public HyperlinkPatternInfo(String source, String target)
		{
			this.sourceText = source;
			this.targetUrl = target;
		}
	}

	/** the spannable string */

	private SpannableString linkableText;

	/**
	 * Link class which holds the details for a link.
	 */
	public class Hyperlink
	{
		/**
		 * With a null target, the matched text itself is the URL opened on click.
		 */
		public Hyperlink(CharSequence text, int start, int end, String target)
		{
			textSpan = text;
			this.start = start;
			this.end = end;
			if (target == null)
				span = new InternalURLSpan(text.toString());
			else
				span = new InternalURLSpan(target);
		}

		/** start index */
		int				start;
		/** end index */
		int				end;
		/** span corresponding to hyperlinked text */
		CharSequence	textSpan;
		/** object storing the span */
		InternalURLSpan	span;

	}

	/**
	 * When checkScheme returns true, the click is consumed and no view intent is started. The
	 * pattern methods add extra link patterns, which are searched after the web-link pattern.
	 */
	public interface LinkListener
	{
		public boolean checkScheme(String scheme);
		public int getPatternCount();
		public HyperlinkPatternInfo getPatternInfo(int nIndex);
	}

	private LinkListener _listener = null;

	public LinkTextView(Context context)
	{
		super(context);
	}

	/**
	 * Constructor used by the layout xml.
	 */
	public LinkTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

	public LinkTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

	/**
	 * Extracts the hyperlinks from the given pattern if present in the text
	 */
	private final void gatherLinks(ArrayList<Hyperlink> links, SpannableString s, Pattern pattern, String target)
	{
		if (pattern == null)
			return;

		// Every match is kept. Text matched by both the web pattern and a listener pattern
		// therefore gets two spans over the same range.
		Matcher m = pattern.matcher(s);
		while (m.find())
		{
			int start = m.start();
			int end = m.end();
			if (start >= 0 && end >= 0)
			{
				Hyperlink link = new Hyperlink(s.subSequence(start, end), start, end, target);
				links.add(link);
			}
		}
	}

	/**
	 * Returns "" when no links were gathered. Otherwise nIndex must be below the number of links
	 * found by the last non-empty setText, or get throws IndexOutOfBoundsException.
	 */
	public String getLinkStringIndex(int nIndex)
	{
		if(listOfLinks == null)
			return "";

		if(listOfLinks.isEmpty() == true)
			return "";

		return listOfLinks.get(nIndex).textSpan.toString();
	}

	public void setListener(LinkListener listener)
	{
		_listener = listener;
	}

	/**
	 * Sets the text and makes the links in it clickable
	 */
	public void setText(String text)
	{
		if(text == null || text.isEmpty() == true)
		{
			super.setText("");
			return;
		}

		// Links from earlier text are dropped, so the indices used by getLinkStringIndex refer to
		// this text.
		listOfLinks.clear();
		linkableText = new SpannableString(text);

		gatherLinks(listOfLinks, linkableText, hyperLinksPattern, null);

		if(_listener != null)
		{
			for(int i=0; i<_listener.getPatternCount(); i++)
			{
				HyperlinkPatternInfo hpi = _listener.getPatternInfo(i);
				// Listener patterns are compiled on every call. An invalid regex throws
				// PatternSyntaxException here.
				gatherLinks(listOfLinks, linkableText, Pattern.compile(hpi.sourceText), hpi.targetUrl);
			}
		}

		// Apply the collected link spans
		for (int i = 0; i < listOfLinks.size(); i++)
		{
            Hyperlink linkSpec = listOfLinks.get(i);
            linkableText.setSpan(linkSpec.span, linkSpec.start,  linkSpec.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		super.setText(linkableText);
		// Must do this to make it clickable
		setMovementMethod(LinkMovementMethod.getInstance());

	}

	/**
	 * Sets the text, highlights the given part in bold and colour and makes the links clickable
	 */
	public void setText(String text, String point)
	{
		if(text == null || text.isEmpty() == true)
		{
			super.setText("");
			return;
		}

		listOfLinks.clear();
		linkableText = new SpannableString(text);

		// Only the first occurrence of point is highlighted. point must not be null, or indexOf
		// throws.
		int pos = text.indexOf(point);

		if (pos >= 0)
		{
			linkableText.setSpan(new ForegroundColorSpan(0xFF5B7EFF),  pos, pos + point.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			linkableText.setSpan(new StyleSpan(Typeface.BOLD), pos, pos + point.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		gatherLinks(listOfLinks, linkableText, hyperLinksPattern, null);

		if(_listener != null)
		{
			for(int i=0; i<_listener.getPatternCount(); i++)
			{
				HyperlinkPatternInfo hpi = _listener.getPatternInfo(i);
				gatherLinks(listOfLinks, linkableText, Pattern.compile(hpi.sourceText), hpi.targetUrl);
			}
		}

		// Apply the collected link spans
		for (int i = 0; i < listOfLinks.size(); i++)
		{
            Hyperlink linkSpec = listOfLinks.get(i);
            linkableText.setSpan(linkSpec.span, linkSpec.start,  linkSpec.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		super.setText(linkableText);
		// Must do this to make it clickable
		setMovementMethod(LinkMovementMethod.getInstance());

	}

	/**
	 * Clickable span that lets the listener handle the link first and
	 * otherwise opens it with a view intent.
	 */
	public class InternalURLSpan extends ClickableSpan
	{

		private String	clickedSpan	= "";

		public InternalURLSpan(String spanText)
		{
			clickedSpan = spanText;
		}

		public void intentClick(View widget, String spanInfo)
		{
			if(_listener != null)
			{
				boolean bCheck = _listener.checkScheme(spanInfo);
				if(bCheck == true)
					return;
			}

			try
			{
				// If no installed app handles the URI, startActivity throws
				// ActivityNotFoundException and a toast is shown instead.
				Uri uri = Uri.parse(spanInfo);
				if (uri.getScheme() == null)
					uri = Uri.parse("http://" + spanInfo);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				getContext().startActivity(intent);
			}
			catch (ActivityNotFoundException e)
			{
				AIMToast.makeText(getContext(), R.string.toast_invalid_link, Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onClick(View widget)
		{
			intentClick(widget, clickedSpan);
		}
	}
}
