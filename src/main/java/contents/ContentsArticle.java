package contents;

/**
 * 컨텐츠 한 건(배너, 추천 글, 기사). APIMainInfo 에서 Gson 으로 채워지거나 화면에서 만들어져
 * ContentsDetailFragment 로 넘어간다.
 */
public class ContentsArticle {
    public String title;
    public String url;
    public String image;
    public String description;
    public String category;
    public boolean isbeta;
}
