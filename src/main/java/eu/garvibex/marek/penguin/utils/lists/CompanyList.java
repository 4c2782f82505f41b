package eu.garvibex.marek.penguin.utils.lists;

import com.github.manolo8.garvibex.config.types.suppliers.OptionList;

import eu.garvibex.marek.penguin.utils.enums.Companies;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class CompanyList extends OptionList<Companies> {

    /**
     * Built once at class load, in enum declaration order, so options follow that order.
     */
    private static final List<String> COMPANIES_LIST = Arrays.stream(Companies.values())
            .map(Companies::getName)
            .collect(Collectors.toList());

    @Override
    public String getText(Companies companies) {
        // A null value is shown as "none".
        return companies == null ? "none" : companies.getName();
    }

    @Override
    public Companies getValue(String s) {
        for (Companies companies : Companies.values()) {
            if (companies.getName().equals(s)) {
                return companies;
            }
        }
        // Any unmatched string, including null, yields null.
        return null;
    }

    @Override
    public List<String> getOptions() {
        return COMPANIES_LIST;
    }
}
