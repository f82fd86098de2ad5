/*
 * The stub backend's answers to the portfolio views and history (see StubServer): home and
 * portfolio values, asset summaries and allocations, asset details, the rebalancing cycle's
 * picture, USD/KRW rates, cash history and profit. All are computed from the member's contracts
 * (money paid in), holdings and cash flows in StubState; before any holding a portfolio shows its
 * model allocation (model()). The "나의 AIM" feed is the pages stubs/backend/contents.json marks for it.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class PortfolioEndpoints {

    /** The asset types (AppState.AssetCategory), their class, label and sample ETF. */
    static final String[][] TYPES = {
            {"developed_stock", "Stocks", "선진국 주식", "VTI", "Vanguard Total Stock Market ETF"},
            {"emerging_stock", "Stocks", "신흥국 주식", "VWO", "Vanguard FTSE Emerging Markets ETF"},
            {"developed_bond", "Bonds", "선진국 채권", "BND", "Vanguard Total Bond Market ETF"},
            {"emerging_bond", "Bonds", "신흥국 채권", "EMB", "iShares J.P. Morgan USD Emerging Markets Bond ETF"},
            {"alternative", "Etcs", "대체자산", "GLD", "SPDR Gold Shares"},
            {"usd_cash", "Etcs", "달러 현금", "USD", "달러 예수금"}};

    /** The picture of a rebalancing cycle (cycle_url): a 1x1 PNG of one colour, as the config's images. */
    static final byte[] CYCLE_PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGOIrvsPAAMQAdmcxRFVAAAAAElFTkSuQmCC");

    /**
     * The model ratio (%) of each of TYPES in the member's portfolio: the stock share the survey
     * gave (OnboardingEndpoints.stockRatio) 70/30 developed/emerging, the bonds 75/25, 10% cash.
     */
    static double[] model(StubState state, String aimId, String type) {
        int stock = OnboardingEndpoints.stockRatio(state.surveys.getOrDefault(aimId, Map.of()), type);
        return new double[] {stock * 0.7, stock * 0.3, (90 - stock) * 0.75, (90 - stock) * 0.25, 0, 10};
    }

    static void register(StubServer stub) {
        StubState state = stub.state;

        stub.on("main/info/", request -> {
            StubState.User user = state.userOf(request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            String type = request.param("portfolio_type");
            return StubServer.ok(mainInfo(state, user, type.isEmpty() ? state.portfolioTypes.getOrDefault(user.aimId, "investment") : type, stub.url()));
        });

        stub.on("main/asset_summary/", request -> {
            StubState.User user = state.userOf(request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            Map<String, Object> data = mainInfo(state, user, state.portfolioTypes.getOrDefault(user.aimId, "investment"), stub.url());
            double total = 0;
            for (String type : portfolioTypes(state, user.aimId)) {
                total += value(state, user.aimId, type);
            }
            data.put("current_portfolio_value", total);
            return StubServer.ok(data);
        });

        stub.on("main/asset_allocation/", request -> {
            StubState.User user = state.userOf(request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            String type = request.param("portfolio_type");
            type = type.isEmpty() ? state.portfolioTypes.getOrDefault(user.aimId, "investment") : type;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("asset_list", allocation(state, user.aimId, type));
            data.put("portfolio_type", type);
            data.put("portfolio_title", title(type));
            data.put("portfolio_description", description(type));
            data.put("cycle_comment", cycle(type)[1]);
            data.put("cycle_type", cycle(type)[0]);
            data.put("cycle_url", stub.url() + "cycle/" + type + ".png");
            return StubServer.ok(data);
        });

        // The rebalancing cycle's picture that cycle_url points at.
        stub.on("cycle/*", request -> CYCLE_PNG);

        // One rate a day from start_date to end_date, each the rate in force on that day.
        stub.on("asset/exchange-rates/usdkrw/", request -> {
            List<Map<String, Object>> history = new ArrayList<>();
            LocalDate end = LocalDate.parse(request.param("end_date"));
            for (LocalDate day = LocalDate.parse(request.param("start_date")); !day.isAfter(end); day = day.plusDays(1)) {
                Map<String, Object> rate = new LinkedHashMap<>();
                rate.put("usd_to_krw", rateOn(state, day.toString()));
                rate.put("date_local", day.toString());
                history.add(rate);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("exchange_rate_history", history);
            return StubServer.ok(data);
        });

        stub.on("main/info/child/", request -> {
            StubState.User user = state.userOf(request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            List<StubState.Contract> contracts = contracts(state, user.aimId, "child");
            if (!contracts.isEmpty()) {
                Map<String, Object> child = new LinkedHashMap<>();
                List<Map<String, Object>> commitments = new ArrayList<>();
                double principalUsd = 0;
                for (StubState.Contract contract : contracts) {
                    double usd = contract.depositedAmount / rateOn(state, contract.startDate);
                    principalUsd += usd;
                    Map<String, Object> commitment = new LinkedHashMap<>();
                    commitment.put("total_principal_krw", contract.depositedAmount);
                    commitment.put("total_principal_usd", usd);
                    commitment.put("current_available_usd", cash(state, user.aimId, "child"));
                    commitment.put("current_stock_asset", holdingsValue(state, user.aimId, "child"));
                    commitment.put("date_local", contract.startDate);
                    commitments.add(commitment);
                }
                child.put("total_principal_usd", principalUsd);
                child.put("total_holdings", value(state, user.aimId, "child"));
                String[] person = state.children.getOrDefault(user.aimId, new String[] {"", ""});
                child.put("child_name", person[0]);
                child.put("child_birthday", person[1]);
                child.put("child_started_date_local", contracts.get(0).startDate);
                child.put("contract_remain_days", remainDays(contracts));
                child.put("commitment_child_list", commitments);
                data.put("child_portfolio", child);
            }
            return StubServer.ok(data);
        });

        stub.on("asset/detail/", request -> {
            StubState.User user = state.userOf(request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            String assetType = request.param("asset_type");
            String type = request.param("portfolio_type");
            List<Map<String, Object>> assets = new ArrayList<>();
            for (StubState.Holding holding : state.holdings.getOrDefault(user.aimId, List.of())) {
                if (holding.portfolioType.equals(type) && holding.assetType.equals(assetType)) {
                    assets.add(security(holding.symbol, holding.name, holding.quantity, (holding.price / holding.buyPrice - 1) * 100));
                }
            }
            return StubServer.ok(assetDetail(state, assetType, assets, cash(state, user.aimId, type)));
        });

        // The model portfolio's sample securities, shown before anything is bought.
        stub.on("asset/sample/detail/", request -> {
            String assetType = request.param("asset_type");
            List<Map<String, Object>> assets = new ArrayList<>();
            for (String[] row : TYPES) {
                if (row[0].equals(assetType) && !assetType.equals("usd_cash")) {
                    assets.add(security(row[3], row[4], 0, 0));
                }
            }
            return StubServer.ok(assetDetail(state, assetType, assets, 0));
        });

        // A portfolio may be changed until something has been bought for it.
        stub.on("portfolio/change/available/", request -> {
            StubState.User user = state.userOf(request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            if (!state.holdings.getOrDefault(user.aimId, List.of()).isEmpty()) {
                return StubServer.fail(400, "이미 매매가 진행되어 포트폴리오를 변경할 수 없습니다.");
            }
            return StubServer.ok(new LinkedHashMap<>());
        });

        stub.on("setting/cash/history/", request -> {
            StubState.User user = state.userOf(request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            String cashType = request.param("cash_type");
            String start = request.param("start_date");
            List<Map<String, Object>> history = new ArrayList<>();
            double total = 0;
            for (StubState.CashFlow flow : cashFlows(state, user.aimId)) {
                if (flow.cashType.equals(cashType) && flow.date.compareTo(start) >= 0) {
                    Map<String, Object> cash = new LinkedHashMap<>();
                    cash.put("date", flow.date);
                    cash.put("cash", String.valueOf(flow.amountUsd));
                    cash.put("currency_code", "USD");
                    cash.put("description", flow.description);
                    cash.put("exchange_rate", String.valueOf(rateOn(state, flow.date)));
                    cash.put("sub_cash", String.valueOf(Math.round(flow.amountUsd * rateOn(state, flow.date))));
                    cash.put("sub_currency_code", "KRW");
                    cash.put("sub_description", flow.subDescription);
                    cash.put("total_price", String.valueOf(flow.tradeAmountUsd));
                    cash.put("security_name", flow.securityName);
                    cash.put("quantity", String.valueOf(flow.quantity));
                    // A fee refund gives back part of the fee first charged: what was paid is the rest.
                    double refunded = flow.cashType.equals("fee_refund") ? flow.amountUsd : 0;
                    cash.put("original_fee", String.valueOf(flow.originalFeeUsd));
                    cash.put("fee_refund", String.valueOf(refunded));
                    cash.put("payment_fee", String.valueOf(flow.originalFeeUsd - refunded));
                    history.add(cash);
                    total += flow.amountUsd;
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total_cash", String.valueOf(total));
            data.put("currency_code", "USD");
            data.put("start_date", start);
            data.put("end_date", LocalDate.now().toString());
            data.put("cash_history", history);
            return StubServer.ok(data);
        });

        stub.on("setting/cash/summary/", request -> {
            StubState.User user = state.userOf(request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            String start = request.param("start_date");
            Map<String, Double> totals = new LinkedHashMap<>();
            for (StubState.CashFlow flow : cashFlows(state, user.aimId)) {
                if (flow.date.compareTo(start) >= 0) {
                    totals.merge(flow.cashType, flow.amountUsd, Double::sum);
                }
            }
            double value = 0;
            double evaluated = 0;
            double invested = 0;
            for (String type : portfolioTypes(state, user.aimId)) {
                value += value(state, user.aimId, type);
                invested += principal(state, user.aimId, type);
                for (StubState.Holding holding : state.holdings.getOrDefault(user.aimId, List.of())) {
                    evaluated += holding.portfolioType.equals(type) ? holding.quantity * (holding.price - holding.buyPrice) : 0;
                }
            }
            double income = totals.getOrDefault("devidend", 0.0) + totals.getOrDefault("etc", 0.0) + totals.getOrDefault("fee_refund", 0.0);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("start_date", start);
            data.put("end_date", LocalDate.now().toString());
            data.put("total_devidend", String.valueOf(totals.getOrDefault("devidend", 0.0)));
            data.put("total_etc", String.valueOf(totals.getOrDefault("etc", 0.0)));
            data.put("total_fee_refund", String.valueOf(totals.getOrDefault("fee_refund", 0.0)));
            data.put("total_evaluated_profit", String.valueOf(evaluated));
            data.put("total_investment_amount", String.valueOf(invested));
            data.put("total_profit", String.valueOf(evaluated + income));
            data.put("total_realized_revenue", String.valueOf(income));
            data.put("current_portfolio_value", String.valueOf(value));
            return StubServer.ok(data);
        });

        // Profit in won: today's value at today's rate less the won paid in since start_date.
        stub.on("main/assets/profit", request -> {
            StubState.User user = state.userOf(request);
            if (user == null) {
                return StubServer.fail(401, "로그인이 필요합니다.");
            }
            String start = Boolean.parseBoolean(request.param("is_all_period")) ? "" : request.param("start_date");
            double value = 0;
            long paidIn = 0;
            for (String type : portfolioTypes(state, user.aimId)) {
                value += value(state, user.aimId, type);
                for (StubState.Contract contract : contracts(state, user.aimId, type)) {
                    paidIn += contract.startDate.compareTo(start) >= 0 ? contract.depositedAmount : 0;
                }
            }
            boolean withdrawn = false;
            for (StubState.CashFlow flow : cashFlows(state, user.aimId)) {
                withdrawn |= flow.cashType.equals("outflow");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("has_withdraw_history", withdrawn);
            data.put("profit_krw", (double) Math.round(value * rateOn(state, LocalDate.now().toString()) - paidIn));
            return StubServer.ok(data);
        });
    }

    /** The main/info/ data of one portfolio (its cycle's picture on the stub's address url), with the summary of each of the member's portfolios. */
    static Map<String, Object> mainInfo(StubState state, StubState.User user, String type, String url) throws IOException {
        List<StubState.Contract> contracts = contracts(state, user.aimId, type);
        String today = LocalDate.now().toString();
        double value = value(state, user.aimId, type);
        double principal = principal(state, user.aimId, type);
        double rate = rateOn(state, today);
        long contracted = 0;
        for (StubState.Contract contract : contracts) {
            contracted += contract.investmentAmount;
        }
        String first = contracts.isEmpty() ? today : contracts.get(0).startDate.isEmpty() ? today : contracts.get(0).startDate;

        // Each day's value: the money paid in by that day, and today the holdings at today's prices.
        List<Map<String, Object>> values = new ArrayList<>();
        for (LocalDate day = LocalDate.parse(first); !contracts.isEmpty() && day.isBefore(LocalDate.now()); day = day.plusDays(1)) {
            values.add(valueOn(day.toString(), paidInBy(state, contracts, day.toString())));
        }
        if (!contracts.isEmpty()) {
            values.add(valueOn(today, value));
        }

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", user.name);
        data.put("portfolio_title", title(type));
        data.put("portfolio_description", description(type));
        data.put("cycle_type", cycle(type)[0]);
        data.put("cycle_comment", cycle(type)[1]);
        data.put("cycle_url", url + "cycle/" + type + ".png");
        data.put("brokerage_account", state.brokerageAccounts.getOrDefault(user.aimId, ""));
        data.put("current_portfolio_value", value);
        data.put("current_portfolio_value_krw", String.valueOf(Math.round(value * rate)));
        data.put("current_contract_value", contracted / rate);
        data.put("total_profit", value - principal);
        data.put("profit_rate_krw", principal > 0 ? (value / principal - 1) * 100 : 0);
        data.put("is_total_profit_krw_available", principal > 0);
        data.put("total_profit_krw", (double) Math.round(value * rate - krwPaidIn(contracts)));
        data.put("total_profit_usd", value - principal);
        double peak = value;
        for (Map<String, Object> point : values) {
            peak = Math.max(peak, (double) point.get("portfolio_value"));
        }
        data.put("feedback_value", peak > 0 ? (value / peak - 1) * 100 : 0);
        data.put("max_mdd", peak > 0 ? (value / peak - 1) * 100 : 0);
        // The KOSPI's largest fall from a peak over its stored levels, beside the portfolio's.
        double kospiPeak = 0;
        double kospiFall = 0;
        for (double level : state.kospi.values()) {
            kospiPeak = Math.max(kospiPeak, level);
            kospiFall = Math.min(kospiFall, (level / kospiPeak - 1) * 100);
        }
        data.put("max_mdd_kospi", kospiFall);
        data.put("patience_limit_percent", 20);
        data.put("patience_limit", principal * 0.8);
        data.put("aiming_days", ChronoUnit.DAYS.between(LocalDate.parse(first), LocalDate.now()));
        data.put("aiming_years", ChronoUnit.YEARS.between(LocalDate.parse(first), LocalDate.now()));
        data.put("contract_remain_days", remainDays(contracts));
        data.put("exchange_rate", rate);
        data.put("exchange_rate_date_local", today);
        data.put("portfolio_value_list", values);
        String[][] periods = {{"all", first}, {"y_3", LocalDate.now().minusYears(3).toString()}, {"y_1", LocalDate.now().minusYears(1).toString()},
                {"m_6", LocalDate.now().minusMonths(6).toString()}, {"m_3", LocalDate.now().minusMonths(3).toString()}};
        for (String[] period : periods) {
            String start = period[1].compareTo(first) > 0 ? period[1] : first;
            double startValue = paidInBy(state, contracts, start);
            Map<String, Object> code = new LinkedHashMap<>();
            code.put("start_date", start);
            code.put("max_date", today);
            code.put("twrr", startValue > 0 ? (value / startValue - 1) * 100 : 0);
            code.put("max_rr", startValue > 0 ? (value / startValue - 1) * 100 : 0);
            data.put(period[0], code);
        }
        data.put("asset_list", allocation(state, user.aimId, type));
        if (type.equals("saving")) {
            // The saving portfolio's cash flows, newest first, in dollars and in won at the day's rate.
            List<Map<String, Object>> cashflow = new ArrayList<>();
            for (StubState.CashFlow flow : cashFlows(state, user.aimId)) {
                if (flow.portfolioType.equals(type)) {
                    double usd = flow.cashType.equals("outflow") ? -flow.amountUsd : flow.amountUsd;
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("currency_code", "USD");
                    row.put("trade_date_local", flow.date);
                    row.put("transaction_name", flow.description);
                    row.put("amount_usd", String.valueOf(usd));
                    row.put("amount_krw", String.valueOf(Math.round(usd * rateOn(state, flow.date))));
                    cashflow.add(0, row);
                }
            }
            Map<String, Object> saving = new LinkedHashMap<>();
            saving.put("saving_cashflow", cashflow);
            saving.put("net_income", String.valueOf(value - principal));
            saving.put("saving_interest_rate", String.valueOf(principal > 0 ? value / principal - 1 : 0));
            data.put("saving_history", saving);
        }
        List<Map<String, Object>> summaries = new ArrayList<>();
        for (String each : portfolioTypes(state, user.aimId)) {
            double eachValue = value(state, user.aimId, each);
            double eachPrincipal = principal(state, user.aimId, each);
            Map<String, Object> summary = new LinkedHashMap<>();
            Object aspiration = state.surveys.getOrDefault(user.aimId, Map.of()).get("aspiration");
            summary.put("portfolio_title", title(each));
            summary.put("portfolio_type", each);
            if (each.equals("child")) {
                String[] person = state.children.getOrDefault(user.aimId, new String[] {"", ""});
                summary.put("child_name", person[0]);
                summary.put("child_birthday", person[1]);
            }
            summary.put("portfolio_aspiration", aspiration == null || !String.valueOf(aspiration).matches("\\d+") ? "0" : String.valueOf(aspiration));
            summary.put("contract_amount_usd", eachPrincipal);
            // A pension's card shows its value in won, as v2/assets/pension/ gives it.
            summary.put("portfolio_value", each.equals("pension") ? PensionEndpoints.value(krwPaidIn(contracts(state, user.aimId, each))) : eachValue);
            summary.put("account_number", state.brokerageAccounts.getOrDefault(user.aimId, ""));
            summary.put("earning_rate", String.format("%.2f", eachPrincipal > 0 ? (eachValue / eachPrincipal - 1) * 100 : 0));
            summaries.add(summary);
        }
        data.put("asset_summary_list", summaries);
        data.put("my_aim", myAim(url));
        // The contents under the asset panel: the child portfolio is offered until the member has one.
        List<Map<String, Object>> contents = new ArrayList<>();
        if (contracts(state, user.aimId, "child").isEmpty()) {
            Map<String, Object> child = new LinkedHashMap<>();
            child.put("title", "자녀를 위한 자산관리");
            child.put("description", "자녀 이름으로 포트폴리오를 시작하세요.");
            child.put("url", "aim://click?target=childportfoliorecommended");
            child.put("image", "");
            child.put("isbeta", true);
            contents.add(child);
        }
        data.put("new_contents", contents);
        return data;
    }

    /**
     * The "나의 AIM" feed: each page of stubs/backend/contents.json marked with a feed type (post, video
     * or rolling), in the file's order, as an article opening its contents/<name> on the stub's address
     * url; the rolling articles page through one entry, where the first of them stands.
     */
    static List<Map<String, Object>> myAim(String url) throws IOException {
        JsonObject pages = JsonParser.parseString(Files.readString(Paths.get("stubs", "backend", "contents.json"))).getAsJsonObject();
        List<Map<String, Object>> feed = new ArrayList<>();
        List<Map<String, Object>> rolling = null;
        for (String name : pages.keySet()) {
            JsonObject page = pages.getAsJsonObject(name);
            if (!page.has("feed")) {
                continue;
            }
            Map<String, Object> article = new LinkedHashMap<>();
            for (String field : new String[] {"title", "category", "description", "image"}) {
                article.put(field, page.get(field).getAsString());
            }
            article.put("url", url + "contents/" + name);
            String type = page.get("feed").getAsString();
            if (type.equals("rolling") && rolling != null) {
                rolling.add(article);
                continue;
            }
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("content_type", type);
            if (type.equals("rolling")) {
                rolling = new ArrayList<>(List.of(article));
                entry.put("content_list", rolling);
            } else {
                entry.put("content", article);
            }
            feed.add(entry);
        }
        return feed;
    }

    static Map<String, Object> valueOn(String date, double value) {
        Map<String, Object> point = new LinkedHashMap<>();
        point.put("date", date);
        point.put("portfolio_value", value);
        return point;
    }

    /** The portfolio's asset ratios: from its holdings and cash once bought, else its model. */
    static List<Map<String, Object>> allocation(StubState state, String aimId, String type) {
        double total = value(state, aimId, type);
        boolean bought = holdingsValue(state, aimId, type) > 0;
        List<Map<String, Object>> list = new ArrayList<>();
        double[] model = model(state, aimId, type);
        for (int i = 0; i < TYPES.length; i++) {
            String[] row = TYPES[i];
            double ratio = model[i];
            if (bought) {
                double held = row[0].equals("usd_cash") ? cash(state, aimId, type) : 0;
                for (StubState.Holding holding : state.holdings.getOrDefault(aimId, List.of())) {
                    held += holding.portfolioType.equals(type) && holding.assetType.equals(row[0]) ? holding.quantity * holding.price : 0;
                }
                ratio = held / total * 100;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("ratio", ratio);
            item.put("asset_class", row[1]);
            item.put("asset_type", row[0]);
            item.put("asset_type_text", row[2]);
            list.add(item);
        }
        return list;
    }

    static Map<String, Object> security(String symbol, String name, int quantity, double dailyReturn) {
        Map<String, Object> asset = new LinkedHashMap<>();
        asset.put("quantity", quantity);
        asset.put("security_description", name);
        asset.put("security_name", name);
        asset.put("security_symbol", symbol);
        asset.put("security_search_symbol", symbol);
        asset.put("daily_return", dailyReturn);
        return asset;
    }

    static Map<String, Object> assetDetail(StubState state, String assetType, List<Map<String, Object>> assets, double depositUsd) {
        List<Map<String, Object>> rates = new ArrayList<>();
        for (LocalDate day = LocalDate.now().minusYears(1); !day.isAfter(LocalDate.now()); day = day.plusDays(1)) {
            Map<String, Object> rate = new LinkedHashMap<>();
            rate.put("date_local", day.toString());
            rate.put("exchange_rate", rateOn(state, day.toString()));
            rates.add(rate);
        }
        String label = "";
        for (String[] row : TYPES) {
            label = row[0].equals(assetType) ? row[2] : label;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("asset_list", assets);
        data.put("exchange_rate_history", rates);
        data.put("asset_comment_title", label);
        data.put("asset_comment", label + " ETF에 분산 투자합니다.");
        data.put("deposit_usd", depositUsd);
        return data;
    }

    static List<StubState.Contract> contracts(StubState state, String aimId, String type) {
        List<StubState.Contract> list = new ArrayList<>();
        for (StubState.Contract contract : state.contracts.getOrDefault(aimId, List.of())) {
            if (contract.portfolioType.equals(type)) {
                list.add(contract);
            }
        }
        return list;
    }

    /** The portfolio types the member has contracts for, in the order first contracted. */
    static List<String> portfolioTypes(StubState state, String aimId) {
        List<String> types = new ArrayList<>();
        for (StubState.Contract contract : state.contracts.getOrDefault(aimId, List.of())) {
            if (!types.contains(contract.portfolioType)) {
                types.add(contract.portfolioType);
            }
        }
        return types;
    }

    /** USD paid into the portfolio by its contracts, each at the rate of its start. */
    static double principal(StubState state, String aimId, String type) {
        return paidInBy(state, contracts(state, aimId, type), "9999-12-31");
    }

    static double paidInBy(StubState state, List<StubState.Contract> contracts, String date) {
        double usd = 0;
        for (StubState.Contract contract : contracts) {
            usd += contract.startDate.compareTo(date) <= 0 ? contract.depositedAmount / rateOn(state, contract.startDate) : 0;
        }
        return usd;
    }

    static long krwPaidIn(List<StubState.Contract> contracts) {
        long krw = 0;
        for (StubState.Contract contract : contracts) {
            krw += contract.depositedAmount;
        }
        return krw;
    }

    static double holdingsValue(StubState state, String aimId, String type) {
        double usd = 0;
        for (StubState.Holding holding : state.holdings.getOrDefault(aimId, List.of())) {
            usd += holding.portfolioType.equals(type) ? holding.quantity * holding.price : 0;
        }
        return usd;
    }

    /** USD not in securities: paid in, less what was bought, plus the portfolio's cash flows. */
    static double cash(StubState state, String aimId, String type) {
        double usd = principal(state, aimId, type);
        for (StubState.Holding holding : state.holdings.getOrDefault(aimId, List.of())) {
            usd -= holding.portfolioType.equals(type) ? holding.quantity * holding.buyPrice : 0;
        }
        for (StubState.CashFlow flow : state.cashFlows.getOrDefault(aimId, List.of())) {
            usd += flow.portfolioType.equals(type) ? (flow.cashType.equals("outflow") ? -flow.amountUsd : flow.amountUsd) : 0;
        }
        return usd;
    }

    static double value(StubState state, String aimId, String type) {
        return holdingsValue(state, aimId, type) + cash(state, aimId, type);
    }

    /** The member's cash flows: each contract's payment as an inflow, then the stored ones, by date. */
    static List<StubState.CashFlow> cashFlows(StubState state, String aimId) {
        List<StubState.CashFlow> flows = new ArrayList<>();
        for (StubState.Contract contract : state.contracts.getOrDefault(aimId, List.of())) {
            if (contract.depositedAmount > 0) {
                StubState.CashFlow inflow = new StubState.CashFlow();
                inflow.portfolioType = contract.portfolioType;
                inflow.cashType = "inflow";
                inflow.amountUsd = contract.depositedAmount / rateOn(state, contract.startDate);
                inflow.date = contract.startDate;
                inflow.description = "투자금 입금";
                flows.add(inflow);
            }
        }
        flows.addAll(state.cashFlows.getOrDefault(aimId, List.of()));
        flows.sort((a, b) -> a.date.compareTo(b.date));
        return flows;
    }

    /** Days since the earliest start of the contracts (0 without one): how long the member has been AIMing. */
    static long aimingDays(List<StubState.Contract> contracts) {
        String first = LocalDate.now().toString();
        for (StubState.Contract contract : contracts) {
            first = !contract.startDate.isEmpty() && contract.startDate.compareTo(first) < 0 ? contract.startDate : first;
        }
        return ChronoUnit.DAYS.between(LocalDate.parse(first), LocalDate.now());
    }

    static Integer remainDays(List<StubState.Contract> contracts) {
        String end = "";
        for (StubState.Contract contract : contracts) {
            end = contract.endDate.compareTo(end) > 0 ? contract.endDate : end;
        }
        return end.isEmpty() ? null : (int) ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(end));
    }

    static double rateOn(StubState state, String date) {
        Map.Entry<String, Double> rate = state.usdKrw.floorEntry(date.isEmpty() ? LocalDate.now().toString() : date);
        return rate != null ? rate.getValue() : state.usdKrw.firstEntry().getValue();
    }

    static String title(String type) {
        switch (type) {
            case "saving": return "적립식 포트폴리오";
            case "child": return "자녀 자산관리 포트폴리오";
            default: return "투자형 포트폴리오";
        }
    }

    static String description(String type) {
        return title(type) + "는 선진국과 신흥국의 주식, 채권 ETF에 나누어 투자합니다.";
    }

    /** The portfolio type's rebalancing cycle: its name and what it does. */
    static String[] cycle(String type) {
        return type.equals("saving") ? new String[] {"금액 기반 리밸런싱", "적립금이 들어올 때마다 목표 비중에 맞춰 매수합니다."}
                : new String[] {"정기 리밸런싱", "3개월마다 자산 비중을 목표 비중으로 되돌립니다."};
    }
}
