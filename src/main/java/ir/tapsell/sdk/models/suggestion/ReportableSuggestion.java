/*
 * Adds one-shot event reporting and install-based eligibility to a suggestion. markDoing, markDone
 * and markFilled each set a reported flag, then send the matching ReportState with the suggestion
 * id and the subclass's ad type. The send is skipped when the id is null. isEligible reads the
 * validation rule and walks the device's installed package list. It uses the rule to decide
 * whether a package must be present, present at a minimum version, or absent.
 */
package ir.tapsell.sdk.models.suggestion;

import android.content.Context;

import ir.tapsell.sdk.models.AdType;
import ir.tapsell.sdk.models.ReportState;
import ir.tapsell.sdk.models.creative.AdCreative;
import ir.tapsell.sdk.models.device.packages.InstalledPackageInfo;
import ir.tapsell.sdk.packages.InstalledPackageRepository;
import ir.tapsell.sdk.reporting.events.EventReporter;

import java.io.Serializable;
import java.util.List;

public abstract class ReportableSuggestion<T extends AdCreative> extends SuggestionBase<T> implements Serializable
{
    /**
     * Stops at the first installed package whose name matches the rule. It returns true unless the
     * rule gives a version code higher than the installed one. For example, rule version 50 with
     * installed 42 gives false. No match at all also gives false.
     */
    private boolean isRequiredPackageSatisfied(Context context)
    {
        List<InstalledPackageInfo> installedPackageInfoList = InstalledPackageRepository.getInstance(context).getInstalledPackages();
        for (InstalledPackageInfo installedPackage : installedPackageInfoList)
        {
            if (getValidationRule().getPackageName().equals(installedPackage.getPackageName()))
            {
                if (getValidationRule().getVersionCode() != null && installedPackage.getVersionCode() < getValidationRule().getVersionCode())
                {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when the package is absent, or installed below the rule's version. A null or -1
     * version code means any installed copy counts, so the result is false. For example, rule
     * version 50 with installed 42 gives true.
     */
    private boolean isPackageNotInstalled(Context context)
    {
        List<InstalledPackageInfo> installedPackageInfoList = InstalledPackageRepository.getInstance(context).getInstalledPackages();
        for (InstalledPackageInfo installedPackage : installedPackageInfoList)
        {
            if (getValidationRule().getPackageName().equals(installedPackage.getPackageName()))
            {
                if (getValidationRule().getVersionCode() != null && getValidationRule().getVersionCode() != -1 && installedPackage.getVersionCode() < getValidationRule().getVersionCode())
                {
                    return true;
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Supplies the ad type attached to every state report this class sends.
     */
    public abstract AdType getAdType();

    private void reportDoing()
    {
        if (this.getSuggestionId() != null)
        {
            EventReporter.reportSuggestionState(this.getSuggestionId(), ReportState.DOING, this.getAdType());
        }
    }

    /**
     * The flag is set before reporting, so a second call does nothing, even when the first call
     * had no suggestion id and sent nothing.
     */
    public void markDoing()
    {
        if (!isDoingIsReported())
        {
            setDoingIsReported(true);
            reportDoing();
        }
    }

    private void reportDoneAndReward()
    {
        if (this.getSuggestionId() != null)
        {
            EventReporter.reportSuggestionState(this.getSuggestionId(), ReportState.DONE_AND_GET_REWARD, this.getAdType());
        }
    }

    /**
     * Same one-shot pattern as markDoing, reporting DONE_AND_GET_REWARD.
     */
    public void markDone()
    {
        if (!isDoneIsReported())
        {
            setDoneIsReported(true);
            reportDoneAndReward();
        }
    }

    private void reportFilled()
    {
        if (this.getSuggestionId() != null)
        {
            EventReporter.reportSuggestionState(this.getSuggestionId(), ReportState.FILLED, this.getAdType());
        }
    }

    /**
     * Same one-shot pattern again; the FILLED report is sent at most once while the flag stays
     * set.
     */
    public void markFilled()
    {
        if (!isFilledIsReported())
        {
            setFilledIsReported(true);
            reportFilled();
        }
    }

    public boolean isEligible(Context context)
    {
        boolean is_eligible = true;
        // A missing rule, type or package name means no restriction, so the suggestion counts as
        // eligible.
        if (this.getValidationRule() == null)
        {
            return true;
        }
        else if (this.getValidationRule().getType() == null)
        {
            return true;
        }
        else if (this.getValidationRule().getPackageName() == null)
        {
            return true;
        }

        try
        {
            // Any rule type other than these two leaves is_eligible at its initial true.
            switch (this.getValidationRule().getType())
            {
                case TYPE_PACKAGE_EXIST:
                    is_eligible = isRequiredPackageSatisfied(context);
                    break;

                case TYPE_PACKAGE_NOT_EXIST:
                    is_eligible = isPackageNotInstalled(context);
                    break;
            }
        }
        catch (Exception e)
        {
            // An exception from the package lookup or the rule comparison yields eligible instead
            // of reaching the caller.
            is_eligible = true;
        }

        return is_eligible;
    }
}
