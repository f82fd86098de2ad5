/*
 * The stub backend's answers to customer support (see StubServer): the FAQ / help centre, the
 * chatbot's question tree, the public Q&A board with its likes, the guided-inquiry answer tree,
 * the member's own inquiries (written with an image, answered, rated, deleted) and the app-review
 * requests. Its memory is StubState.support.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Answers the app's customer-support requests from data seeded in memory when Support is built, so
 * nothing survives a restart. The help articles, chatbot questions, board posts and guided-inquiry
 * tree are fixed at startup. Replies to members' inquiries are a canned text the stub writes
 * itself.
 */
public class SupportEndpoints {

    /** A help-centre article; type is the FAQ category (investment or service). */
    static class Article {
        int id;
        String type;
        String category;
        String question;
        String answer;
        String tag;
    }

    /** A chatbot question: its category, whether it is a best question, and its answer parts. */
    static class Chat {
        String id;
        String categoryId;
        String subject;
        boolean best;
        List<Map<String, Object>> contents = new ArrayList<>();
    }

    /** A question of the public Q&A board and the members who like it. */
    static class Issue {
        int id;
        int groupId;
        int cgId;
        String question;
        String answer;
        String name;
        int aimingDays;
        LocalDate date;
        int baseLikes;
        Set<String> likers = new HashSet<>();

        int likes() {
            return baseLikes + likers.size();
        }
    }

    /** A node of the guided-inquiry tree: a category, or (with an answer) a post under one. */
    static class QnaNode {
        int id;
        int parentId;
        int depth;
        String name;
        String answer;
        int likes;
        Map<String, String> likeOf = new HashMap<>();
    }

    /** An inquiry a member wrote, with its image, and the answer once given. */
    static class Inquiry {
        int id;
        String aimId;
        String category;
        String condition;
        String question;
        Integer qnaCategoryId;
        byte[] image;
        LocalDateTime time;
        boolean listed;
        String answer;
        String feedback;
    }

    /** The support desk's memory. */
    public static class Support {
        final Map<Integer, Article> articles = new LinkedHashMap<>();
        final Map<String, String> chatCategories = new LinkedHashMap<>();
        final Map<String, String> chatCategoryTypes = new HashMap<>();
        final Map<String, Chat> chats = new LinkedHashMap<>();
        final Map<Integer, String[]> issueCategories = new LinkedHashMap<>();
        final Map<Integer, Issue> issues = new LinkedHashMap<>();
        final Map<Integer, QnaNode> qna = new LinkedHashMap<>();
        final Map<Integer, Inquiry> inquiries = new LinkedHashMap<>();
        /** Received inquiries so far, the running count shown to members. */
        int received;
        /** App-review requests waiting per member (aim_id -> request id), and what came back. */
        public final Map<String, Integer> reviewRequests = new HashMap<>();
        public final Map<Integer, String> reviewReplies = new HashMap<>();
        /** Members who said they did not order what was bought for them. */
        public final Set<String> noOrderCancels = new HashSet<>();
        /** The links offered beside the member's inquiries: {deeplink, text}. */
        public final List<Map<String, Object>> deeplinks = new ArrayList<>();

        Support() {
            article(1, "investment", "투자", "포트폴리오는 어떻게 정해지나요?", "투자 성향 설문 결과에 맞춰 포트폴리오를 추천합니다.", "포트폴리오");
            article(2, "investment", "투자", "리밸런싱은 언제 하나요?", "시장 상황에 따라 포트폴리오를 리밸런싱합니다.", "리밸런싱");
            article(3, "service", "서비스", "출금은 어떻게 하나요?", "메뉴의 [출금 신청]에서 출금할 수 있습니다.", "출금");
            article(4, "service", "서비스", "PIN 번호를 잊었어요", "PIN 재설정에서 본인 확인 후 새 PIN을 등록하세요.", "PIN");

            chatCategories.put("11", "투자 일반");
            chatCategoryTypes.put("11", "investment");
            chatCategories.put("21", "계정과 서비스");
            chatCategoryTypes.put("21", "service");
            chat("101", "11", "포트폴리오는 어떻게 정해지나요?", true, "투자 성향 설문 결과에 맞춰 포트폴리오를 추천합니다.", "", "");
            chat("102", "11", "수수료는 얼마인가요?", false, "자문 수수료는 계약 금액에 따라 정해집니다.", "", "");
            chat("201", "21", "1:1 문의는 어디서 하나요?", true, "1:1 문의에서 문의를 남겨 주세요.", "inquire_write", "");
            chat("202", "21", "공지사항은 어디서 보나요?", false, "알림함에서 공지사항을 볼 수 있습니다.", "", "");

            issueCategories.put(1, new String[]{"투자", "1", "#5b7eff", "#ffffff"});
            issueCategories.put(2, new String[]{"서비스", "1", "#22c3a6", "#ffffff"});
            issue(1, 1, "주식 비중은 어떻게 정하나요?", "투자 성향에 맞춰 자산 배분 비중을 정합니다.", "김*현", 120, 10, 3);
            issue(2, 1, "해외 ETF에 투자하나요?", "글로벌 ETF로 분산 투자합니다.", "이*수", 40, 5, 7);
            issue(3, 2, "앱 알림을 끄고 싶어요", "설정의 알림에서 끌 수 있습니다.", "박*영", 300, 2, 1);

            qna(1, 0, 0, "계좌와 입금", null);
            qna(2, 0, 0, "로그인", null);
            qna(11, 1, 1, "입금이 반영되지 않아요", "입금 후 반영까지 최대 1영업일이 걸립니다.");
            qna(12, 1, 1, "계좌 개설이 안 돼요", "신분증 촬영이 선명한지 확인해 주세요.");
            qna(21, 2, 1, "PIN 번호를 잊었어요", "PIN 재설정에서 본인 확인 후 새 PIN을 등록하세요.");
            qna.get(11).likes = 4;

            Map<String, Object> link = new LinkedHashMap<>();
            link.put("deeplink", "aim://deeplink?target_type=faq");
            link.put("text", "자주 묻는 질문 보기");
            deeplinks.add(link);
        }

        private void article(int id, String type, String category, String question, String answer, String tag) {
            Article a = new Article();
            a.id = id;
            a.type = type;
            a.category = category;
            a.question = question;
            a.answer = answer;
            a.tag = tag;
            articles.put(id, a);
        }

        private void chat(String id, String categoryId, String subject, boolean best, String content, String targetType, String targetId) {
            Chat c = new Chat();
            c.id = id;
            c.categoryId = categoryId;
            c.subject = subject;
            c.best = best;
            Map<String, Object> part = new LinkedHashMap<>();
            part.put("content", content);
            part.put("target_type", targetType);
            part.put("target_id", targetId);
            part.put("target_url", "");
            c.contents.add(part);
            chats.put(id, c);
        }

        private void issue(int id, int cgId, String question, String answer, String name, int aimingDays, int daysAgo, int likes) {
            Issue i = new Issue();
            i.id = id;
            i.cgId = cgId;
            i.groupId = Integer.parseInt(issueCategories.get(cgId)[1]);
            i.question = question;
            i.answer = answer;
            i.name = name;
            i.aimingDays = aimingDays;
            // Seeded dates count back from the day the stub starts, so their order stays fixed
            // while the dates shown move with the clock: issue 3 (2 days ago) is newest and issue
            // 1 (10 days ago) is oldest.
            i.date = LocalDate.now().minusDays(daysAgo);
            i.baseLikes = likes;
            issues.put(id, i);
        }

        private void qna(int id, int parentId, int depth, String name, String answer) {
            QnaNode n = new QnaNode();
            n.id = id;
            n.parentId = parentId;
            n.depth = depth;
            n.name = name;
            n.answer = answer;
            qna.put(id, n);
        }

        /** The answer the desk writes to an inquiry. */
        void answer(Inquiry inquiry) {
            // Every reply is this one template with only the inquiry's category filled in; the
            // stub takes no answer text from anywhere else.
            inquiry.answer = "문의하신 '" + inquiry.category + "' 건을 확인했습니다. 불편을 드려 죄송합니다.\n공지사항: aim://deeplink?target_type=notice";
        }
    }

    static void register(StubServer stub) {
        StubState state = stub.state;
        Support support = state.support;

        stub.on("cs/help/info/", request -> {
            List<String> tags = new ArrayList<>();
            for (Article a : support.articles.values()) {
                if (a.type.equals(request.param("help_type")) && !tags.contains(a.tag)) {
                    tags.add(a.tag);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("search_placeholder", tags.isEmpty() ? "" : tags.get(0));
            data.put("recommended_tags", tags);
            return StubServer.ok(data);
        });

        stub.on("cs/search/", request -> {
            String keyword = request.param("keyword").trim();
            List<Map<String, Object>> found = new ArrayList<>();
            for (Article a : support.articles.values()) {
                if (!keyword.isEmpty() && (a.question.contains(keyword) || a.answer.contains(keyword) || a.tag.equals(keyword))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("help_id", a.id);
                    row.put("question", a.question);
                    row.put("category", a.category);
                    found.add(row);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("help_list", found);
            return StubServer.ok(data);
        });

        stub.on("cs/help/content/", request -> {
            Article a = support.articles.get(number(request.param("help_id")));
            if (a == null) {
                return StubServer.fail(404, "없는 도움말입니다.");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("question", a.question);
            data.put("answer", a.answer);
            data.put("category", a.category);
            return StubServer.ok(data);
        });

        stub.on("cs/bot/main/", request -> {
            StubState.User user = state.userOf(request);
            List<Object> best = new ArrayList<>();
            for (Chat c : support.chats.values()) {
                if (c.best) {
                    best.add(subject(c));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("name", user == null ? "" : user.name);
            data.put("best_info_list", best);
            data.put("investment_category_info_list", chatCategories(support, "investment"));
            data.put("service_category_info_list", chatCategories(support, "service"));
            return StubServer.ok(data);
        });

        stub.on("cs/bot/category/", request -> {
            String categoryId = request.param("category_id");
            if (!support.chatCategories.containsKey(categoryId)) {
                return StubServer.fail(404, "없는 분류입니다.");
            }
            List<Object> subjects = new ArrayList<>();
            for (Chat c : support.chats.values()) {
                if (c.categoryId.equals(categoryId)) {
                    subjects.add(subject(c));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("category", support.chatCategories.get(categoryId));
            data.put("subject_info_list", subjects);
            return StubServer.ok(data);
        });

        // chat_id is a question's id, or the text the member typed: then the question it names, else no answer.
        stub.on("cs/bot/detail/", request -> {
            String asked = request.param("chat_id").trim();
            Chat chat = support.chats.get(asked);
            for (Chat c : support.chats.values()) {
                if (chat == null && !asked.isEmpty() && c.subject.contains(asked)) {
                    chat = c;
                }
            }
            List<Object> related = new ArrayList<>();
            for (Chat c : support.chats.values()) {
                if (chat != null && c.categoryId.equals(chat.categoryId) && c != chat) {
                    related.add(subject(c));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("content_info_list", chat == null ? new ArrayList<>() : chat.contents);
            data.put("relation_info_list", related);
            return StubServer.ok(data);
        });

        StubServer.Endpoint categories = request -> {
            List<Object> list = new ArrayList<>();
            for (Map.Entry<Integer, String[]> e : support.issueCategories.entrySet()) {
                Map<String, Object> cg = new LinkedHashMap<>();
                cg.put("cg_id", e.getKey());
                cg.put("cg_name", e.getValue()[0]);
                cg.put("group_id", Integer.parseInt(e.getValue()[1]));
                cg.put("cg_color", e.getValue()[2]);
                cg.put("cg_text_color", e.getValue()[3]);
                // Fixed in this stub: no board category ever reports children, and the list below
                // always reports version 1.
                cg.put("has_children", false);
                list.add(cg);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("version", 1);
            data.put("cg_list", list);
            return StubServer.ok(data);
        };
        stub.on("cs/issue/category/all/", categories);
        stub.on("cs/issue/category/", categories);

        // sort: 0 most liked, 1 newest, 9 the best (most liked) few; page_num counts from 0.
        stub.on("cs/issue/list/", request -> {
            int groupId = number(request.param("group_id"));
            int cgId = number(request.param("cg_id"));
            String keyword = request.param("keyword").trim();
            List<Issue> found = new ArrayList<>();
            for (Issue i : support.issues.values()) {
                if ((groupId == 0 || i.groupId == groupId) && (cgId == 0 || i.cgId == cgId)
                        && (keyword.isEmpty() || i.question.contains(keyword) || i.answer.contains(keyword))) {
                    found.add(i);
                }
            }
            found.sort(number(request.param("sort")) == 1
                    ? Comparator.comparing((Issue i) -> i.date).reversed().thenComparing(i -> -i.id)
                    : Comparator.comparingInt((Issue i) -> -i.likes()).thenComparing(i -> -i.id));
            int count = request.param("req_count").isEmpty() ? 10 : number(request.param("req_count"));
            int from = Math.min(found.size(), number(request.param("page_num")) * count);
            int to = Math.min(found.size(), from + count);
            List<Object> rows = new ArrayList<>();
            for (Issue i : found.subList(from, to)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("issue_id", i.id);
                row.put("question", i.question);
                row.put("name", i.name);
                row.put("aiming_days", i.aimingDays);
                row.put("cg_id", i.cgId);
                row.put("likes", i.likes());
                row.put("cg_name", support.issueCategories.get(i.cgId)[0]);
                rows.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total_count", found.size());
            data.put("is_next", to < found.size() ? 1 : 0);
            data.put("issue_list", rows);
            return StubServer.ok(data);
        });

        stub.on("cs/issue/detail/", request -> {
            Issue i = support.issues.get(number(request.param("issue_id")));
            if (i == null) {
                return StubServer.fail(404, "없는 질문입니다.");
            }
            StubState.User user = state.userOf(request);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("question", i.question);
            data.put("answer", i.answer);
            data.put("date", i.date.toString());
            data.put("name", i.name);
            data.put("aiming_days", i.aimingDays);
            data.put("is_liked", user != null && i.likers.contains(user.aimId));
            return StubServer.ok(data);
        });

        stub.on("cs/issue/like/", request -> {
            StubState.User user = state.userOf(request);
            Issue i = support.issues.get(number(request.param("issue_id")));
            if (user == null || i == null) {
                return StubServer.fail(user == null ? 401 : 404, user == null ? "로그인이 필요합니다." : "없는 질문입니다.");
            }
            if (Boolean.parseBoolean(request.param("like"))) {
                i.likers.add(user.aimId);
            } else {
                i.likers.remove(user.aimId);
            }
            return StubServer.ok(null);
        });

        stub.on("cs/qna/categories/", request -> {
            int parentId = number(request.param("parent_id"));
            List<Object> list = new ArrayList<>();
            for (QnaNode n : page(children(support, parentId, false), request)) {
                list.add(qnaCategory(support, n));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("qna_category_list", list);
            data.put("response_cnt", list.size());
            data.put("total_cnt", children(support, parentId, false).size());
            return StubServer.ok(data);
        });

        stub.on("cs/qna/posts/", request -> {
            List<QnaNode> posts;
            QnaNode category = null;
            if (Boolean.parseBoolean(request.param("is_popular"))) {
                posts = new ArrayList<>();
                for (QnaNode n : support.qna.values()) {
                    if (n.answer != null) {
                        posts.add(n);
                    }
                }
                posts.sort(Comparator.comparingInt((QnaNode n) -> -n.likes));
            } else {
                category = support.qna.get(number(request.param("qna_category_id")));
                if (category == null) {
                    return StubServer.fail(404, "없는 분류입니다.");
                }
                posts = children(support, category.id, true);
            }
            StubState.User user = state.userOf(request);
            List<Object> list = new ArrayList<>();
            for (QnaNode n : page(posts, request)) {
                list.add(qnaPost(n, user));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("qna_category", category == null ? null : qnaCategory(support, category));
            data.put("qna_post_list", list);
            data.put("response_cnt", list.size());
            data.put("total_cnt", posts.size());
            return StubServer.ok(data);
        });

        // The path carries the post id: one route per post of the tree.
        for (QnaNode post : support.qna.values()) {
            if (post.answer == null) {
                continue;
            }
            stub.on("cs/qna/posts/" + post.id + "/", request -> {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("qna_category", qnaCategory(support, support.qna.get(post.parentId)));
                data.put("qna_post", qnaPost(post, state.userOf(request)));
                return StubServer.ok(data);
            });
            stub.on("cs/qna/posts/" + post.id + "/like/", request -> {
                StubState.User user = state.userOf(request);
                if (user == null) {
                    return StubServer.fail(401, "로그인이 필요합니다.");
                }
                String before = post.likeOf.put(user.aimId, request.param("like_yn"));
                post.likes += ("Y".equals(request.param("like_yn")) ? 1 : 0) - ("Y".equals(before) ? 1 : 0);
                return StubServer.ok(null);
            });
        }

        stub.on("cs/write/", request -> {
            StubState.User user = state.userOf(request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            Map<String, byte[]> files = new HashMap<>();
            Map<String, String> fields = multipart(request, files);
            if (fields.getOrDefault("question", "").trim().isEmpty()) {
                return StubServer.fail(400, "문의 내용을 입력해 주세요.");
            }
            Inquiry inquiry = new Inquiry();
            inquiry.id = support.inquiries.keySet().stream().mapToInt(Integer::intValue).max().orElse(0) + 1;
            inquiry.aimId = user.aimId;
            inquiry.category = fields.getOrDefault("category", "");
            inquiry.condition = fields.getOrDefault("condition", "");
            inquiry.question = fields.get("question");
            inquiry.qnaCategoryId = fields.containsKey("qna_category_id") ? number(fields.get("qna_category_id")) : null;
            inquiry.image = files.get("image_file");
            inquiry.time = LocalDateTime.now().withNano(0);
            support.inquiries.put(inquiry.id, inquiry);
            support.received++;
            return StubServer.ok(null);
        });

        // The desk answers an inquiry once its writer has seen it listed as waiting.
        stub.on("cs/my/list/", request -> {
            StubState.User user = state.userOf(request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            List<Object> list = new ArrayList<>();
            for (Inquiry inquiry : support.inquiries.values()) {
                if (!inquiry.aimId.equals(user.aimId)) {
                    continue;
                }
                if (inquiry.answer == null && inquiry.listed) {
                    support.answer(inquiry);
                }
                inquiry.listed = true;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("date_time", inquiry.time.toString().replace('T', ' '));
                row.put("category", inquiry.category);
                row.put("condition", inquiry.condition);
                row.put("question", inquiry.question);
                row.put("image", image(inquiry));
                row.put("is_answered", inquiry.answer != null);
                row.put("cs_id", inquiry.id);
                list.add(0, row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("cs_list", list);
            data.put("total_cnt", support.received);
            return StubServer.ok(data);
        });

        stub.on("cs/detail/", request -> {
            Inquiry inquiry = mine(state, request);
            if (inquiry == null) {
                return StubServer.fail(404, "없는 문의입니다.");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("is_answered", inquiry.answer != null);
            data.put("is_feedback", inquiry.feedback != null);
            data.put("date_time", inquiry.time.toString().replace('T', ' '));
            data.put("category", inquiry.category);
            data.put("condition", inquiry.condition);
            data.put("question", inquiry.question);
            data.put("image", image(inquiry));
            data.put("answer", inquiry.answer == null ? "" : inquiry.answer);
            // Always empty here, because the stub never stores an answer image.
            data.put("answer_image", "");
            return StubServer.ok(data);
        });

        stub.on("cs/delete/", request -> {
            Inquiry inquiry = mine(state, request);
            if (inquiry == null) {
                return StubServer.fail(404, "없는 문의입니다.");
            }
            support.inquiries.remove(inquiry.id);
            return StubServer.ok(null);
        });

        stub.on("cs/feedback/", request -> {
            Inquiry inquiry = mine(state, request);
            if (inquiry == null || inquiry.answer == null) {
                return StubServer.fail(inquiry == null ? 404 : 400, inquiry == null ? "없는 문의입니다." : "답변이 아직 없습니다.");
            }
            inquiry.feedback = request.param("cs_feedback");
            return StubServer.ok(null);
        });

        stub.on("cs/issue/deeplink/list/", request -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("deeplink_list", support.deeplinks);
            return StubServer.ok(data);
        });

        // No waiting request refuses, and the app goes on with its start.
        stub.on("cs/review/status/", request -> {
            StubState.User user = state.userOf(request);
            Integer id = user == null ? null : support.reviewRequests.get(user.aimId);
            if (id == null) {
                return StubServer.fail(204, "");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("description", "");
            data.put("id", id);
            return StubServer.ok(data);
        });

        stub.on("cs/review/approve/", request -> {
            int id = number(request.param("id"));
            if (!support.reviewRequests.containsValue(id)) {
                return StubServer.fail(404, "없는 요청입니다.");
            }
            support.reviewReplies.put(id, Boolean.parseBoolean(request.param("is_approved")) ? "approved" : "declined");
            return StubServer.ok(null);
        });

        stub.on("cs/review/write/", request -> {
            int id = number(request.param("id"));
            if (!support.reviewRequests.values().remove(id)) {
                return StubServer.fail(404, "없는 요청입니다.");
            }
            support.reviewReplies.put(id, request.param("score") + ":" + request.param("message"));
            return StubServer.ok(null);
        });

        stub.on("cs/cancel/noorder/", request -> {
            StubState.User user = state.userOf(request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            support.noOrderCancels.add(user.aimId);
            return StubServer.ok(null);
        });
    }

    private static int number(String text) {
        return text.isEmpty() ? 0 : (int) Double.parseDouble(text);
    }

    private static Map<String, Object> subject(Chat c) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("chat_id", c.id);
        row.put("subject", c.subject);
        return row;
    }

    private static List<Object> chatCategories(Support support, String type) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, String> e : support.chatCategories.entrySet()) {
            if (type.equals(support.chatCategoryTypes.get(e.getKey()))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("category_id", e.getKey());
                row.put("category", e.getValue());
                list.add(row);
            }
        }
        return list;
    }

    private static List<QnaNode> children(Support support, int parentId, boolean posts) {
        List<QnaNode> list = new ArrayList<>();
        for (QnaNode n : support.qna.values()) {
            if (n.parentId == parentId && (n.answer != null) == posts) {
                list.add(n);
            }
        }
        return list;
    }

    /** The page asked for; the guided-inquiry lists count pages from 1 (0 is taken as the first). */
    private static List<QnaNode> page(List<QnaNode> list, StubServer.Request request) {
        int count = request.param("req_count").isEmpty() ? list.size() : number(request.param("req_count"));
        int from = Math.min(list.size(), Math.max(0, number(request.param("page_num")) - 1) * count);
        return list.subList(from, Math.min(list.size(), from + count));
    }

    private static Map<String, Object> qnaCategory(Support support, QnaNode n) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("category_name", n.name);
        row.put("category_desc", "");
        row.put("id", n.id);
        row.put("depth", n.depth);
        row.put("order_num", n.id);
        row.put("parent_id", n.parentId);
        row.put("has_children", !children(support, n.id, false).isEmpty());
        return row;
    }

    private static Map<String, Object> qnaPost(QnaNode n, StubState.User user) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("question", n.name);
        row.put("answer", n.answer);
        // Fixed blanks in this stub. Only the question, answer, like count, id and the caller's
        // own like come from stored data; the feedback text in qna_post_like is blank as well.
        row.put("masked_name", "");
        row.put("aiming_days", 0);
        row.put("like_cnt", n.likes);
        String like = user == null ? null : n.likeOf.get(user.aimId);
        if (like != null) {
            Map<String, Object> mine = new LinkedHashMap<>();
            mine.put("like_yn", like);
            mine.put("feedback", "");
            row.put("qna_post_like", mine);
        }
        row.put("id", n.id);
        return row;
    }

    private static Inquiry mine(StubState state, StubServer.Request request) {
        StubState.User user = state.userOf(request);
        Inquiry inquiry = state.support.inquiries.get(number(request.param("cs_id")));
        return user == null || inquiry == null || !inquiry.aimId.equals(user.aimId) ? null : inquiry;
    }

    /** The stored picture as a data URI the app's image loader reads, or "" without one. */
    private static String image(Inquiry inquiry) {
        return inquiry.image == null ? "" : "data:image/jpeg;base64," + Base64.getEncoder().encodeToString(inquiry.image);
    }

    /** The text parts of a multipart body by name; file parts go to files (their file name is the text). */
    private static Map<String, String> multipart(StubServer.Request request, Map<String, byte[]> files) {
        Map<String, String> fields = new HashMap<>();
        String type = String.valueOf(request.header("Content-Type"));
        byte[] raw = request.raw;
        if (!type.contains("boundary=") || raw == null) {
            return fields;
        }
        String mark = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(mark))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                files.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
                fields.put(name.group(1), file.group(1));
            } else {
                fields.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }
}
