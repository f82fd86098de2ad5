package contents;

/**
 * One piece of content (a banner, a recommended post, an article). Gson fills it from APIMainInfo,
 * or a screen makes it, and it is handed to ContentsDetailFragment.
 */
public class ContentsArticle {
    public String title;
    public String url;
    public String image;
    public String description;
    public String category;
    public boolean isbeta;
}
