/*
 * The stub backend's answers to free trading (see StubServer): the beta gate, the securities the
 * stub holds (listed, searched and paged, with detail and a price series), each member's account
 * (cash, holdings, pending orders, executions), orders that fill into holdings and cash while the
 * market is open and wait for it otherwise, and their cancelling.
 */
package backend;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FreeTradeEndpoints {

    /** A security the stub trades: its quote and its key figures. */
    static class Security {
        final String symbol, name, type, marketCap, volume, peRatio, weekRange52w;
        final double price, change, ytd;
        final Double returnOnEquity;

        Security(String symbol, String name, String type, double price, double change, double ytd,
                 String marketCap, String volume, Double returnOnEquity, String peRatio, String weekRange52w) {
            this.symbol = symbol;
            this.name = name;
            this.type = type;
            this.price = price;
            this.change = change;
            this.ytd = ytd;
            this.marketCap = marketCap;
            this.volume = volume;
            this.returnOnEquity = returnOnEquity;
            this.peRatio = peRatio;
            this.weekRange52w = weekRange52w;
        }

        double changePercent() {
            return Math.round(change / (price - change) * 10000) / 100.0;
        }
    }

    static final List<Security> SECURITIES = List.of(
            new Security("SPY", "SPDR S&P 500 ETF Trust", "etf", 452.10, 2.35, 11.8, "415.2B", "71234500", null, null, "380.65-459.44"),
            new Security("QQQ", "Invesco QQQ Trust", "etf", 384.20, -1.12, 24.6, "201.7B", "45120300", null, null, "284.38-387.98"),
            new Security("VTI", "Vanguard Total Stock Market ETF", "etf", 223.50, 0.84, 10.2, "325.4B", "3120400", null, null, "188.47-227.46"),
            new Security("AAPL", "Apple Inc.", "stock", 189.70, 1.45, 36.4, "2.95T", "52345100", 147.25, "31.42", "124.17-198.23"),
            new Security("MSFT", "Microsoft Corporation", "stock", 337.20, -2.80, 40.9, "2.51T", "21034500", 38.82, "34.95", "219.35-366.78"),
            new Security("AMZN", "Amazon.com, Inc.", "stock", 133.10, 0.00, 58.5, "1.37T", "40123400", 8.35, "310.21", "81.43-143.63"),
            new Security("TSLA", "Tesla, Inc.", "stock", 251.40, -5.30, 102.1, "797.9B", "112345600", 24.09, "71.38", "101.81-299.29"));

    /** A member's free-trading account: dollars (a new account starts with $10,000), shares held by symbol, orders and fills. */
    public static class Account {
        public double cash = 10000.0;
        public final Map<String, Holding> holdings = new LinkedHashMap<>();
        public final List<Order> orders = new ArrayList<>();
        public final List<Order> executions = new ArrayList<>();
    }

    public static class Holding {
        public int quantity;
        public double cost;
    }

    public static class Order {
        public int id;
        public String orderType, symbol, date;
        public int quantity;
        public double price;
    }

    static void register(StubServer stub) {
        StubState state = stub.state;

        stub.on("freetrading/beta/", request -> {
            StubState.User user = state.userOf(request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("result", state.freeTradeBetaMembers.contains(user.aimId) ? "succeed" : "fail");
            return StubServer.ok(data);
        });

        stub.on("freetrading/home", request -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("etfSecurities", quotes(SECURITIES, "etf"));
            data.put("stockSecurities", quotes(SECURITIES, "stock"));
            return StubServer.ok(data);
        });

        // The securities whose symbol or name holds the keyword, pageViewSize of them from offset.
        stub.on("freetrading/securities/list", request -> {
            String keyword = request.param("keyword").toLowerCase();
            List<Security> found = new ArrayList<>();
            for (Security security : SECURITIES) {
                if (security.symbol.toLowerCase().contains(keyword) || security.name.toLowerCase().contains(keyword)) {
                    found.add(security);
                }
            }
            int offset = Math.min(intParam(request, "offset", 0), found.size());
            int size = intParam(request, "pageViewSize", found.size());
            return StubServer.ok(quotes(found.subList(offset, Math.min(found.size(), offset + Math.max(size, 0))), null));
        });

        stub.on("freetrading/securities/detail", request -> {
            Security security = find(request.param("symbol"));
            if (security == null) {
                return StubServer.fail(404, "종목을 찾을 수 없습니다.");
            }
            Map<String, Object> data = quote(security);
            data.put("marketCap", security.marketCap);
            data.put("volume", security.volume);
            data.put("returnOnEquity", security.returnOnEquity);
            data.put("peRatio", security.peRatio);
            data.put("weekRange52w", security.weekRange52w);
            return StubServer.ok(data);
        });

        // Daily closes over the period's trading days, moving at the security's year-to-date pace
        // and ending at its price.
        stub.on("freetrading/securities/series", request -> {
            Security security = find(request.param("symbol"));
            if (security == null) {
                return StubServer.fail(404, "종목을 찾을 수 없습니다.");
            }
            int days;
            switch (request.param("period")) {
                case "5d": days = 5; break;
                case "1m": days = 21; break;
                case "6m": days = 126; break;
                case "1y": days = 252; break;
                default: days = 63;
            }
            double start = security.price / (1 + security.ytd / 100);
            List<Map<String, Object>> series = new ArrayList<>();
            LocalDate date = LocalDate.now();
            for (int i = 0; i < days; i++) {
                while (date.getDayOfWeek() == DayOfWeek.SATURDAY || date.getDayOfWeek() == DayOfWeek.SUNDAY) {
                    date = date.minusDays(1);
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("date", date.toString());
                item.put("price", Math.round((security.price - (security.price - start) * i / 252.0) * 100) / 100.0);
                series.add(0, item);
                date = date.minusDays(1);
            }
            return StubServer.ok(series);
        });

        stub.on("freetrading/security/own", request -> {
            Account account = account(state, request);
            if (account == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            String symbol = request.param("symbol");
            Holding holding = account.holdings.get(symbol);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", 0);
            data.put("quantity", holding == null ? 0 : holding.quantity);
            data.put("averagePrice", holding == null ? 0.0 : holding.cost / holding.quantity);
            data.put("amount", holding == null ? 0.0 : holding.quantity * find(symbol).price);
            data.put("symbol", holding == null ? null : symbol);
            return StubServer.ok(data);
        });

        // Buying power is the cash less what pending buy orders hold back.
        stub.on("freetrading/users/available/", request -> {
            Account account = account(state, request);
            if (account == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            double held = pending(account, "buy", null);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("availableUsd", account.cash - held);
            data.put("amount", account.cash - held);
            data.put("depositKrw", 0.0);
            data.put("tradeInUse", held);
            return StubServer.ok(data);
        });

        stub.on("freetrading/users/balances/", request -> {
            Account account = account(state, request);
            if (account == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            Map<String, List<Map<String, Object>>> lists = new LinkedHashMap<>();
            lists.put("etf", new ArrayList<>());
            lists.put("stock", new ArrayList<>());
            Map<String, Double> values = new LinkedHashMap<>();
            double total = account.cash;
            double cost = 0;
            for (Map.Entry<String, Holding> entry : account.holdings.entrySet()) {
                Security security = find(entry.getKey());
                Holding holding = entry.getValue();
                double value = security.price * holding.quantity;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("symbol", security.symbol);
                item.put("name", security.name);
                item.put("quantity", holding.quantity);
                item.put("price", security.price);
                item.put("revenue", value - holding.cost);
                item.put("revenueRate", (value - holding.cost) / holding.cost * 100);
                item.put("principalValue", String.format("%.2f", holding.cost));
                lists.get(security.type).add(item);
                values.merge(security.type, value, Double::sum);
                total += value;
                cost += holding.cost;
            }
            values.put("other", account.cash);
            List<Map<String, Object>> allocations = new ArrayList<>();
            for (Map.Entry<String, Double> entry : values.entrySet()) {
                Map<String, Object> allocation = new LinkedHashMap<>();
                allocation.put("category", entry.getKey());
                allocation.put("ratio", total > 0 ? entry.getValue() / total * 100 : 0.0);
                allocations.add(allocation);
            }
            Map<String, Object> holdings = new LinkedHashMap<>();
            holdings.put("etfSecurities", lists.get("etf"));
            holdings.put("stockSecurities", lists.get("stock"));
            Map<String, Object> exchange = new LinkedHashMap<>();
            exchange.put("rate", PortfolioEndpoints.rateOn(state, ""));
            exchange.put("date", LocalDate.now().toString());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("portfolioValue", String.format("%.2f", total));
            data.put("exchange", exchange);
            data.put("allocations", allocations);
            data.put("holdings", holdings);
            data.put("earning", total - account.cash - cost);
            data.put("earningRate", cost > 0 ? (total - account.cash - cost) / cost * 100 : 0.0);
            return StubServer.ok(data);
        });

        // Takes an order the account can cover: a buy within buying power, a sell within the
        // shares not already on sale. It fills at once while the market is open.
        stub.on("freetrading/users/order/", request -> {
            Account account = account(state, request);
            if (account == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            Order order = new Order();
            order.orderType = request.param("order_type");
            order.symbol = request.param("symbol");
            order.quantity = intParam(request, "quantity", 0);
            order.price = Double.parseDouble(request.param("order_price").isEmpty() ? "0" : request.param("order_price"));
            Holding holding = account.holdings.get(order.symbol);
            boolean covered = "buy".equals(order.orderType)
                    ? order.quantity * order.price <= account.cash - pending(account, "buy", null)
                    : "sell".equals(order.orderType)
                    && order.quantity <= (holding == null ? 0 : holding.quantity) - pending(account, "sell", order.symbol);
            Map<String, Object> data = new LinkedHashMap<>();
            if (find(order.symbol) == null || order.quantity <= 0 || order.price <= 0 || !covered) {
                data.put("result", "fail");
                return StubServer.ok(data);
            }
            order.id = ++state.freeTradeOrderCount;
            order.date = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy.MM.dd HH:mm"));
            account.orders.add(order);
            fill(state, account);
            data.put("result", "succeed");
            return StubServer.ok(data);
        });

        stub.on("freetrading/orders/list", request -> {
            Account account = account(state, request);
            if (account == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            List<Map<String, Object>> orders = new ArrayList<>();
            for (Order order : account.orders) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", order.id);
                item.put("orderDateLocal", order.date);
                item.put("orderPrice", order.price);
                item.put("quantity", order.quantity);
                item.put("orderType", order.orderType);
                item.put("symbol", order.symbol);
                item.put("name", find(order.symbol).name);
                orders.add(0, item);
            }
            return StubServer.ok(orders);
        });

        // The fills, newest first, pageViewSize of them from offset.
        stub.on("freetrading/execution", request -> {
            Account account = account(state, request);
            if (account == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            List<Map<String, Object>> fills = new ArrayList<>();
            for (Order order : account.executions) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", order.id);
                item.put("price", order.price);
                item.put("quantity", order.quantity);
                item.put("totalFee", 0.0);
                item.put("usaFee", 0.0);
                item.put("usaTax", 0.0);
                item.put("bankFee", 0.0);
                item.put("dateLocal", order.date);
                item.put("symbol", order.symbol);
                item.put("side", order.orderType);
                item.put("name", find(order.symbol).name);
                item.put("currencyCode", "USD");
                item.put("isinCode", "");
                fills.add(0, item);
            }
            int offset = Math.min(intParam(request, "offset", 0), fills.size());
            int size = intParam(request, "pageViewSize", fills.size());
            return StubServer.ok(fills.subList(offset, Math.min(fills.size(), offset + Math.max(size, 0))));
        });

        stub.on("freetrading/orders/cancel", request -> {
            Account account = account(state, request);
            if (account == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            int id = intParam(request, "order_id", 0);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("result", account.orders.removeIf(order -> order.id == id) ? "succeed" : "fail");
            return StubServer.ok(data);
        });
    }

    /** The member's account, opened at their first free-trading request; pending orders fill first. */
    static Account account(StubState state, StubServer.Request request) {
        StubState.User user = state.userOf(request);
        if (user == null) {
            return null;
        }
        Account account = state.freeTradeAccounts.computeIfAbsent(user.aimId, id -> new Account());
        fill(state, account);
        return account;
    }

    /** While the market is open, moves each pending order into the holdings, the cash and the fills. */
    static void fill(StubState state, Account account) {
        if (!state.freeTradeMarketOpen) {
            return;
        }
        for (Order order : account.orders) {
            Holding holding = account.holdings.computeIfAbsent(order.symbol, symbol -> new Holding());
            if ("buy".equals(order.orderType)) {
                account.cash -= order.quantity * order.price;
                holding.cost += order.quantity * order.price;
            } else {
                account.cash += order.quantity * order.price;
                holding.cost -= holding.cost * order.quantity / holding.quantity;
            }
            holding.quantity += "buy".equals(order.orderType) ? order.quantity : -order.quantity;
            if (holding.quantity == 0) {
                account.holdings.remove(order.symbol);
            }
            account.executions.add(order);
        }
        account.orders.clear();
    }

    /** What the pending orders of one side hold back: dollars for buys, shares of the symbol for sells. */
    static double pending(Account account, String orderType, String symbol) {
        double held = 0;
        for (Order order : account.orders) {
            if (order.orderType.equals(orderType) && (symbol == null || symbol.equals(order.symbol))) {
                held += symbol == null ? order.quantity * order.price : order.quantity;
            }
        }
        return held;
    }

    static Security find(String symbol) {
        for (Security security : SECURITIES) {
            if (security.symbol.equals(symbol)) {
                return security;
            }
        }
        return null;
    }

    static int intParam(StubServer.Request request, String name, int otherwise) {
        String value = request.param(name);
        return value.isEmpty() ? otherwise : Integer.parseInt(value);
    }

    static List<Map<String, Object>> quotes(List<Security> securities, String type) {
        List<Map<String, Object>> quotes = new ArrayList<>();
        for (Security security : securities) {
            if (type == null || type.equals(security.type)) {
                quotes.add(quote(security));
            }
        }
        return quotes;
    }

    static Map<String, Object> quote(Security security) {
        Map<String, Object> quote = new LinkedHashMap<>();
        quote.put("symbol", security.symbol);
        quote.put("name", security.name);
        quote.put("type", security.type);
        quote.put("price", security.price);
        quote.put("change", security.change);
        quote.put("changePercent", security.changePercent());
        quote.put("ytd", security.ytd);
        return quote;
    }
}
