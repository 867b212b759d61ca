package app.core;

import android.annotation.TargetApi;
import android.graphics.Path;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Combines the path contents that come before it into one path using the configured mode. Path.op
 * needs API 19.
 */
@TargetApi(19)
public class MergePaths implements PathContent, AbsorbingContent {
    private final Path firstPath = new Path();
    private final Path otherPaths = new Path();
    private final Path resultPath = new Path();
    private final MergePathsConfig mergeConfig;
    private final List<PathContent> pathOperands = new ArrayList<>();

    public MergePaths(MergePathsConfig mergePathsContent) {
        // Path.op only exists from KitKat (API 19), so older devices fail here at construction
        // rather than at draw time.
        if (Build.VERSION.SDK_INT >= 19) {
            mergePathsContent.getName();
            this.mergeConfig = mergePathsContent;
            return;
        }

        throw new IllegalStateException("Merge paths are not supported pre-KitKat.");
    }

    private void addAllPaths() {
        for (int i = 0; i < this.pathOperands.size(); i++) {
            this.resultPath.addPath(this.pathOperands.get(i).getPath());
        }
    }

    @TargetApi(19)
    private void applyOperation(Path.Op op) {
        // Both scratch paths are reused on every getPath call, so they are cleared before being
        // refilled.
        this.otherPaths.reset();
        this.firstPath.reset();
        // Operands from the end down to index 1 are gathered into otherPaths. Index 0 is combined
        // separately, and an empty operand list makes get(0) throw.
        for (int i = this.pathOperands.size() - 1; i >= 1; i--) {
            PathContent pathContent = this.pathOperands.get(i);
            if (pathContent instanceof ContentGroup) {
                ContentGroup greedyContent = (ContentGroup) pathContent;
                List<PathContent> paths = greedyContent.getPathList();
                for (int j = paths.size() - 1; j >= 0; j--) {
                    Path path = paths.get(j).getPath();
                    // Children of a group are moved into the group's coordinate space before they
                    // are merged.
                    path.transform(greedyContent.getTransformMatrix());
                    this.otherPaths.addPath(path);
                }
            } else {
                this.otherPaths.addPath(pathContent.getPath());
            }
        }
        PathContent lastPath = this.pathOperands.get(0);
        if (lastPath instanceof ContentGroup) {
            ContentGroup lastGreedyContent = (ContentGroup) lastPath;
            List<PathContent> lastPaths = lastGreedyContent.getPathList();
            for (int i2 = 0; i2 < lastPaths.size(); i2++) {
                Path path2 = lastPaths.get(i2).getPath();
                path2.transform(lastGreedyContent.getTransformMatrix());
                this.firstPath.addPath(path2);
            }
        } else {
            this.firstPath.set(lastPath.getPath());
        }
        // The result is firstPath op otherPaths. With REVERSE_DIFFERENCE this gives otherPaths
        // minus firstPath.
        this.resultPath.op(this.firstPath, this.otherPaths, op);
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        for (int i = 0; i < this.pathOperands.size(); i++) {
            this.pathOperands.get(i).setContents(contentsBefore, contentsAfter);
        }
    }

    @Override
    public void absorbPreviousContents(ListIterator<Content> contentsIterator) {
        // move back to this content, then take every path content that comes before it
        while (contentsIterator.hasPrevious() && contentsIterator.previous() != this) {
        }
        // Each absorbed path is removed from the shared list, so it belongs to this merge alone.
        // Operands are stored nearest-first.
        while (contentsIterator.hasPrevious()) {
            Content content = contentsIterator.previous();
            if (content instanceof PathContent) {
                this.pathOperands.add((PathContent) content);
                contentsIterator.remove();
            }
        }
    }

    @Override
    public Path getPath() {
        // The path is rebuilt on every call, and a hidden merge yields an empty path.
        this.resultPath.reset();
        if (this.mergeConfig.isHidden()) {
            return this.resultPath;
        }
        Path.Op op = null;
        // MERGE only concatenates paths. The other modes set op and run a boolean path operation.
        switch (this.mergeConfig.getMode()) {
            case MERGE:
                addAllPaths();
                break;
            case ADD:
                op = Path.Op.UNION;
                break;
            case SUBTRACT:
                op = Path.Op.REVERSE_DIFFERENCE;
                break;
            case INTERSECT:
                op = Path.Op.INTERSECT;
                break;
            case EXCLUDE_INTERSECTIONS:
                op = Path.Op.XOR;
                break;
        }
        if (op != null) {
            applyOperation(op);
        }
        return this.resultPath;
    }
}
